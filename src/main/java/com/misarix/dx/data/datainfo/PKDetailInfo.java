/*
 * Describes one participant in a battle record, parsed from a JSON object string. Missing ints and
 * longs become 0, and text is read through StrUtil.optJSONString. Only battleid, userid, cpv,
 * ishomecourt, isvictory, img and username cross a Parcel, written and read back in that same
 * order. battletime, score, battleaddres and ismeet come back at their defaults.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PKDetailInfo implements Parcelable {
    public int userid;
    public String username = "";
    public String img = "";
    public int battleid;
    public long battletime;
    /**
     * Unlike the other text fields, score has no initializer, so it is null on an instance made by
     * the no-arg constructor or by CREATOR.
     */
    public String score;
    public String battleaddres = "";
    public int cpv;
    public int isvictory;// 是否是赢方
    public int ismeet;

    public int ishomecourt;// 是否为主场

    public PKDetailInfo() {

    }

    /**
     * Throws JSONException if str is not a JSON object. PKInfo calls this once for each element of
     * its "battle" array.
     */
    public PKDetailInfo(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        this.userid = jsonObject.optInt("userid");
        this.username = StrUtil.optJSONString(jsonObject, "username");
        this.img = StrUtil.optJSONString(jsonObject, "img");
        this.battleaddres = StrUtil.optJSONString(jsonObject, "battleaddres");
        // optLong gives 0 when "battletime" is missing or not numeric.
        this.battletime = jsonObject.optLong("battletime");
        this.isvictory = jsonObject.optInt("isvictory");
        this.score = StrUtil.optJSONString(jsonObject, "score");
        this.battleid = jsonObject.optInt("battleid");
        this.ishomecourt = jsonObject.optInt("ishomecourt");
        this.cpv = jsonObject.optInt("cpv");
        this.ismeet = jsonObject.optInt("ismeet");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.battleid);
        dest.writeInt(this.userid);
        dest.writeInt(this.cpv);
        dest.writeInt(this.ishomecourt);
        dest.writeInt(this.isvictory);
        dest.writeString(this.img);
        dest.writeString(this.username);
    }

    public static final Creator<PKDetailInfo> CREATOR = new Creator<PKDetailInfo>() {
        @Override
        public PKDetailInfo createFromParcel(Parcel source) {
            PKDetailInfo data = new PKDetailInfo();
            data.battleid = source.readInt();
            data.userid = source.readInt();
            data.cpv = source.readInt();
            data.ishomecourt = source.readInt();
            data.isvictory = source.readInt();
            data.img = source.readString();
            data.username = source.readString();
            return data;
        }

        @Override
        public PKDetailInfo[] newArray(int size) {
            return null;
        }
    };
    
}
