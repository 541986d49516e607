/*
 * Carries the inputs for an order confirmation step (a purchase type, an id, a quantity, detail
 * ids, a booking time, a venue, a date index, a sport type and a list of SiteListInfo) across
 * Android Parcels. writeToParcel and the Parcel constructor use the same field order, so a field
 * added to one must be added to the other at the same position.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.refactoring.data.datainfo.SiteListInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmInfo2 implements Parcelable {
    public int buytype;
    public int id;
    public int num = 1;
    public String detailids = "";
    public String booktime = "";
    /**
     * These boxed Integers are unboxed by writeInt, so venueID, dateIndex and sportType must be
     * non-null when the object is written.
     */
    public Integer venueID = 0;
    public Integer dateIndex = 0;
    public Integer sportType = 0;
    public List<SiteListInfo> siteList;

    public OrderConfirmInfo2() {
    }

    public OrderConfirmInfo2(Parcel parcel) {
        this.buytype = parcel.readInt();
        this.id = parcel.readInt();
        this.num = parcel.readInt();
        this.detailids = parcel.readString();
        this.booktime = parcel.readString();
        this.venueID = parcel.readInt();
        this.dateIndex = parcel.readInt();
        this.sportType = parcel.readInt();
        // siteList has no initializer, so it is still null at this point. readTypedList fills an
        // existing list, so one is created first.
        if(siteList == null)
            siteList = new ArrayList<>();
        parcel.readTypedList(siteList, SiteListInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.buytype);
        dest.writeInt(this.id);
        dest.writeInt(this.num);
        dest.writeString(this.detailids);
        dest.writeString(this.booktime);
        dest.writeInt(venueID);
        dest.writeInt(dateIndex);
        dest.writeInt(sportType);
        dest.writeTypedList(siteList);
    }

    public static final Creator<OrderConfirmInfo2> CREATOR=new Creator<OrderConfirmInfo2>() {
        @Override
        public OrderConfirmInfo2 createFromParcel(Parcel source) {
            return new OrderConfirmInfo2(source);
        }

        @Override
        public OrderConfirmInfo2[] newArray(int size) {
            return new OrderConfirmInfo2[size];
        }
    };
}
