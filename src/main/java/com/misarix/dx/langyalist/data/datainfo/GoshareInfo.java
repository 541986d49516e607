/*
 * Holds one team's share data: team name, venue, week, ranking, next start time, and each member's
 * sex code and image URL. An instance is filled either from a JSON object string or from a Parcel.
 * writeToParcel and CREATOR must keep the same field order so an instance survives being passed
 * between Android components.
 */
package com.misarix.dx.langyalist.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoshareInfo implements Parcelable {

    public String teamName;
    public int captainSex;
    public String venueName;
    public int weekOfMatch;
    public String captainImgUrl;
    public String partnerImgUrl;
    public int partnerSex;
    public int ranking;
    public long nextStartTime;

    public GoshareInfo() {
    }

    /**
     * Parses str as a JSON object, and malformed text throws JSONException. Numeric keys that are
     * absent or not numbers come back as 0 from optInt and optLong, so a missing ranking reads as
     * 0 rather than raising an error.
     */
    public GoshareInfo(String str) throws JSONException {
        JSONObject jo = new JSONObject(str);
        this.teamName = StrUtil.optJSONString(jo,"teamName");
        this.captainSex = jo.optInt("captainSex");
        this.venueName = StrUtil.optJSONString(jo,"venueName");
        this.weekOfMatch = jo.optInt("weekOfMatch");
        this.captainImgUrl = StrUtil.optJSONString(jo,"captainImgUrl");
        this.partnerImgUrl = StrUtil.optJSONString(jo,"partnerImgUrl");
        this.partnerSex = jo.optInt("partnerSex");
        this.ranking = jo.optInt("ranking");
        this.nextStartTime = jo.optLong("nextStartTime");
    }

    public static final Parcelable.Creator<GoshareInfo> CREATOR = new Parcelable.Creator<GoshareInfo>() {
        // Reads the fields in exactly the order writeToParcel writes them: string, int, string,
        // int, two strings, two ints, then a long; any change to one side must be mirrored in the
        // other.
        public GoshareInfo createFromParcel(Parcel source) {
            GoshareInfo p = new GoshareInfo();
            p.teamName = source.readString();
            p.captainSex = source.readInt();
            p.venueName = source.readString();
            p.weekOfMatch = source.readInt();
            p.captainImgUrl = source.readString();
            p.partnerImgUrl = source.readString();
            p.partnerSex = source.readInt();
            p.ranking = source.readInt();
            p.nextStartTime = source.readLong();
            return p;
        }

        public GoshareInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teamName);
        dest.writeInt(this.captainSex);
        dest.writeString(this.venueName);
        dest.writeInt(this.weekOfMatch);
        dest.writeString(this.captainImgUrl);
        dest.writeString(this.partnerImgUrl);
        dest.writeInt(this.partnerSex);
        dest.writeInt(this.ranking);
        dest.writeLong(this.nextStartTime);

    }
}
