/*
 * Holds one venue's name, detail name and numeric ID, filled either from a JSON object string or
 * from a Parcel written by writeToParcel; VenueListRet builds one of these for each infobean
 * element.
 */
package com.misarix.dx.langyalist.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Venue entry that can be parsed from JSON and written to or rebuilt from a Parcel; Serializable
 * too, since LangyaListAct hands HistoryListAct the venue list as a Serializable extra.
 */
public class VenueListInfo implements Parcelable, java.io.Serializable {
    public String venueName = "";
    public int venueID;
    public String venueNameDetail = "";

    /**
     * No-argument constructor used by CREATOR, which then fills the public fields straight from
     * the Parcel.
     */
    public VenueListInfo() {
    }

    /**
     * Parses the text as a JSON object, so malformed text throws JSONException; a missing venueID
     * stays 0 through optInt.
     */
    public VenueListInfo(String data) throws JSONException {
        JSONObject mJSONObject = new JSONObject(data);

        venueName = StrUtil.optJSONString(mJSONObject, "venueName");
        venueID = mJSONObject.optInt("venueID");
        venueNameDetail = StrUtil.optJSONString(mJSONObject, "venueNameDetail");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of name, ID and detail must match the read order in createFromParcel, or
        // the fields would shift.
        dest.writeString(venueName);
        dest.writeInt(venueID);
        dest.writeString(venueNameDetail);
    }

    public static final Creator<VenueListInfo> CREATOR = new Creator<VenueListInfo>() {
        @Override
        public VenueListInfo createFromParcel(Parcel source) {
            VenueListInfo mProductInfo = new VenueListInfo();
            mProductInfo.venueName = source.readString();
            mProductInfo.venueID = source.readInt();
            mProductInfo.venueNameDetail = source.readString();
            return mProductInfo;
        }

        @Override
        public VenueListInfo[] newArray(int size) {
            return new VenueListInfo[size];
        }
    };
}
