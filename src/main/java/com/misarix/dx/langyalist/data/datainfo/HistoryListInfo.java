/*
 * Carries one history-list entry (week number, weekOfMatchStr text, next start time and list ID),
 * built from a JSON object string or restored from a Parcel that holds the same four fields in the
 * same order.
 */
package com.misarix.dx.langyalist.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryListInfo implements Parcelable {

    public int weekOfMatch;
    public String weekOfMatchStr;
    public long nextStartTime;
    public int listID;

    /**
     * Missing numeric keys default to 0 through optInt and optLong; text that is not a JSON object
     * throws JSONException before any field is set.
     */
    public HistoryListInfo(String str) throws JSONException {
        JSONObject jo = new JSONObject(str);
        this.weekOfMatch = jo.optInt("weekOfMatch");
        this.weekOfMatchStr = StrUtil.optJSONString(jo, "weekOfMatchStr");
        this.nextStartTime = jo.optLong("nextStartTime");
        this.listID = jo.optInt("listID");

    }

    public HistoryListInfo() {
    }

    public static final Parcelable.Creator<HistoryListInfo> CREATOR = new Parcelable.Creator<HistoryListInfo>() {
        // The order int, string, long, int must match writeToParcel; reading a long where an int
        // was written would shift every later field.
        public HistoryListInfo createFromParcel(Parcel source) {
            HistoryListInfo p = new HistoryListInfo();
            p.weekOfMatch = source.readInt();
            p.weekOfMatchStr = source.readString();
            p.nextStartTime = source.readLong();
            p.listID = source.readInt();
            return p;
        }

        public HistoryListInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.weekOfMatch);
        dest.writeString(this.weekOfMatchStr);
        dest.writeLong(this.nextStartTime);
        dest.writeInt(this.listID);
    }
}
