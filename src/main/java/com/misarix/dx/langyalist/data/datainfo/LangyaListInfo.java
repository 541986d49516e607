/*
 * Models one ranked team row: list and ranking IDs, ranking, remaining challenge count, team ID
 * and name, and each member's image URL and sex code. Instances come from a JSON object string or
 * from a Parcel, and toString prints every field. The Parcel layout is positional, so
 * writeToParcel and CREATOR must list the ten fields in the same order.
 */
package com.misarix.dx.langyalist.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LangyaListInfo implements Parcelable {

    public int listID;
    public int ranking;
    public int rankingID;
    public int remainingChallengesNum;
    public int teamID;
    public String teamName;
    public String captainImgUrl;
    public String partnerImgUrl;
    public int captainSex;
    public int partnerSex;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are printed bare, e.g.
        // LangyaListInfo{listID=3, ranking=1, ..., teamName='A', ...}; a null string prints as
        // 'null'.
        return "LangyaListInfo{" +
                "listID=" + listID +
                ", ranking=" + ranking +
                ", rankingID=" + rankingID +
                ", remainingChallengesNum=" + remainingChallengesNum +
                ", teamID=" + teamID +
                ", teamName='" + teamName + '\'' +
                ", captainImgUrl='" + captainImgUrl + '\'' +
                ", partnerImgUrl='" + partnerImgUrl + '\'' +
                ", captainSex=" + captainSex +
                ", partnerSex=" + partnerSex +
                '}';
    }

    public LangyaListInfo() {
    }

    /**
     * Each int key falls back to 0 through optInt when it is absent, so a row without
     * remainingChallengesNum reads as zero challenges left; malformed text throws JSONException.
     */
    public LangyaListInfo(String str) throws JSONException {
        JSONObject jo = new JSONObject(str);
        this.listID = jo.optInt("listID");
        this.ranking = jo.optInt("ranking");
        this.rankingID = jo.optInt("rankingID");
        this.remainingChallengesNum = jo.optInt("remainingChallengesNum");
        this.teamID = jo.optInt("teamID");
        this.teamName = StrUtil.optJSONString(jo,"teamName");
        this.captainImgUrl = StrUtil.optJSONString(jo, "captainImgUrl");
        this.partnerImgUrl = StrUtil.optJSONString(jo, "partnerImgUrl");
        this.captainSex = jo.optInt("captainSex");
        this.partnerSex = jo.optInt("partnerSex");

    }

    public static final Parcelable.Creator<LangyaListInfo> CREATOR = new Parcelable.Creator<LangyaListInfo>() {
        // Five ints, three strings, then two ints, matching writeToParcel line for line;
        // reordering either side silently swaps values between fields of the same type.
        public LangyaListInfo createFromParcel(Parcel source) {
            LangyaListInfo p = new LangyaListInfo();
            p.listID = source.readInt();
            p.ranking = source.readInt();
            p.rankingID = source.readInt();
            p.remainingChallengesNum = source.readInt();
            p.teamID = source.readInt();
            p.teamName = source.readString();
            p.captainImgUrl = source.readString();
            p.partnerImgUrl = source.readString();
            p.captainSex = source.readInt();
            p.partnerSex = source.readInt();
            return p;
        }

        public LangyaListInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.listID);
        dest.writeInt(this.ranking);
        dest.writeInt(this.rankingID);
        dest.writeInt(this.remainingChallengesNum);
        dest.writeInt(this.teamID);
        dest.writeString(this.teamName);
        dest.writeString(this.captainImgUrl);
        dest.writeString(this.partnerImgUrl);
        dest.writeInt(this.captainSex);
        dest.writeInt(this.partnerSex);
    }
}
