/*
 * Holds one coach record, built from a JSON object string and passed between Android components as
 * a Parcelable. The string constructor fills the fields with org.json opt getters, so a missing
 * numeric key gives 0 (or NaN for distance) instead of failing, while a string that is not a JSON
 * object throws JSONException. writeToParcel and CREATOR must keep the same field order, because a
 * Parcel stores values without field names.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachInfo implements Parcelable {
    /**
     * Starts at -99 and is not read by the JSON constructor, so a JSON-built instance carries -99
     * until a caller assigns it; the value is still written to and read from the Parcel.
     */
    public int sporttype = -99;
    public int userid;
    public int city;
    public int workage;
    public int sex;
    public int lev;
    public int commendcount;

    public String img = "";
    public String sports = "";
    public String useraddress = "";
    public String content = "";
    public String username = "";
    public String price = "";

    public long viewcnt;
    public double distance;

    public String aptitudetype = "";//教练资质

    public CoachInfo() {
    }

    public CoachInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        userid = json.optInt("userid");
        city = json.optInt("city");
        workage = json.optInt("workage");
        sex = json.optInt("sex");
        lev = json.optInt("lev");
        commendcount = json.optInt("commendcount");
        viewcnt = json.optLong("viewcnt");
        // optDouble yields NaN when distance is absent or not numeric, unlike the int and long
        // fields, which fall back to 0.
        distance = json.optDouble("distance");
        img = StrUtil.optJSONString(json, "img");
        sports = StrUtil.optJSONString(json, "sports");
        useraddress = StrUtil.optJSONString(json, "useraddress");
        content = StrUtil.optJSONString(json, "content");
        username = StrUtil.optJSONString(json, "username");
        // The price field is read from the JSON key minprice, not from a key named price.
        price = StrUtil.optJSONString(json, "minprice");
    }

    public static final Creator<CoachInfo> CREATOR = new Creator<CoachInfo>() {
        @Override
        public CoachInfo createFromParcel(Parcel source) {
            // Reads mirror writeToParcel exactly: seven ints, then viewcnt, then distance, then
            // the six strings; swapping sex and lev here, for example, would put each value into
            // the other field.
            CoachInfo data = new CoachInfo();
            data.sporttype = source.readInt();
            data.userid = source.readInt();
            data.city = source.readInt();
            data.workage = source.readInt();
            data.sex = source.readInt();
            data.lev = source.readInt();
            data.commendcount = source.readInt();
            data.viewcnt = source.readLong();
            data.distance = source.readDouble();
            data.img = source.readString();
            data.sports = source.readString();
            data.useraddress = source.readString();
            data.content = source.readString();
            data.username = source.readString();
            data.price = source.readString();
            return data;
        }

        @Override
        public CoachInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sporttype);
        dest.writeInt(userid);
        dest.writeInt(city);
        dest.writeInt(workage);
        dest.writeInt(sex);
        dest.writeInt(lev);
        dest.writeInt(commendcount);
        dest.writeLong(viewcnt);
        dest.writeDouble(distance);
        dest.writeString(img);
        dest.writeString(sports);
        dest.writeString(useraddress);
        dest.writeString(content);
        dest.writeString(username);
        dest.writeString(price);
    }
}
