/*
 * Describes one venue's channel entry, made of a channelStatus code, a venue name and a venue ID,
 * built from a JSON object string or a Parcel.
 */
package com.misarix.dx.langyalist.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PassagewayListInfo implements Parcelable {

    public int channelStatus;
    public String venueName;
    public int venueID;

    public PassagewayListInfo() {
    }

    public PassagewayListInfo(String str) throws JSONException {
        JSONObject jo = new JSONObject(str);
        // Absent or non-numeric channelStatus and venueID become 0 through optInt; malformed text
        // throws JSONException.
        this.channelStatus = jo.optInt("channelStatus");
        this.venueName = StrUtil.optJSONString(jo,"venueName");
        this.venueID = jo.optInt("venueID");
    }

    public static final Parcelable.Creator<PassagewayListInfo> CREATOR = new Parcelable.Creator<PassagewayListInfo>() {
        public PassagewayListInfo createFromParcel(Parcel source) {
            // Fields are read int, string, int, the same order writeToParcel uses, because a
            // Parcel holds no field names.
            PassagewayListInfo p = new PassagewayListInfo();
            p .channelStatus = source .readInt() ;
            p .venueName = source .readString() ;
            p .venueID = source .readInt() ;
            return p;
        }

        public PassagewayListInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelStatus);
        dest.writeString(this.venueName);
        dest.writeInt(this.venueID);
    }
}
