/*
 * Carries a court id and an hour between screens through Parcel. Both fields are boxed Integers,
 * written with writeValue and read back with readValue in the same order, so null values survive
 * the round trip.
 */
package com.misarix.dx.refactoring.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * One court hour picked for a full-court order: the court and the hour of day.
 */
@Data
public class SiteListInfo implements Parcelable {
    private Integer siteID;
    private Integer hour;

    public SiteListInfo() {
    }

    protected SiteListInfo(Parcel in) {
        // Reads must follow the order of the writes in writeToParcel; swapping them would exchange
        // siteID and hour.
        siteID = (Integer) in.readValue(Integer.class.getClassLoader());
        hour = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, which is what lets a null Integer come
        // back as null.
        dest.writeValue(siteID);
        dest.writeValue(hour);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    public static final Creator<SiteListInfo> CREATOR = new Creator<SiteListInfo>() {
        @Override
        public SiteListInfo createFromParcel(Parcel in) {
            return new SiteListInfo(in);
        }

        @Override
        public SiteListInfo[] newArray(int size) {
            return new SiteListInfo[size];
        }
    };
}
