/*
 * Describes one discount or coupon offer parsed from a JSON object string, plus a selection flag
 * that is not part of the JSON. All nine fields, including that flag, cross a Parcel.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferentialInfo implements Parcelable {
    /**
     * The JSON constructor leaves this at 0; only a Parcel round trip or a caller changes it.
     */
    public int isCheck = 0;// 1 选中 0 不选
    public int preferentialid;
    /**
     * gaintime and overduetime come from "gainTime" and "overdueTime" through optLong, so a
     * missing key gives 0.
     */
    public long gaintime;
    public long overduetime;
    public double price;
    public String desc = "";
    public String name = "";
    public String priceshow = "";
    public String rule = "";
    public PreferentialInfo() {

    }

    public PreferentialInfo(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        this.preferentialid = jsonObject.optInt("preferentialID");
        this.gaintime = jsonObject.optLong("gainTime");
        this.overduetime = jsonObject.optLong("overdueTime");
        // optDouble returns NaN, not 0, when "price" is missing or not numeric, so code that
        // compares or sums prices must handle NaN.
        this.price = jsonObject.optDouble("price");
        this.desc = StrUtil.optJSONString(jsonObject, "desc");
        this.name = StrUtil.optJSONString(jsonObject, "name");
        // priceshow is separate display text from "priceShow"; it is not derived from price here.
        this.priceshow = StrUtil.optJSONString(jsonObject, "priceShow");
        this.rule = StrUtil.optJSONString(jsonObject, "rule");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isCheck is written first, so a selection made on the client survives the Parcel round
        // trip.
        dest.writeInt(this.isCheck);
        dest.writeInt(this.preferentialid);
        dest.writeLong(this.gaintime);
        dest.writeLong(this.overduetime);
        dest.writeDouble(this.price);
        dest.writeString(this.desc);
        dest.writeString(this.name);
        dest.writeString(this.priceshow);
        dest.writeString(this.rule);
    }

    public static final Creator<PreferentialInfo> CREATOR = new Creator<PreferentialInfo>() {
        @Override
        public PreferentialInfo createFromParcel(Parcel source) {
            // Same order as writeToParcel: two ints, two longs, a double, four strings.
            PreferentialInfo data = new PreferentialInfo();
            data.isCheck = source.readInt();
            data.preferentialid = source.readInt();
            data.gaintime = source.readLong();
            data.overduetime = source.readLong();
            data.price = source.readDouble();
            data.desc = source.readString();
            data.name = source.readString();
            data.priceshow = source.readString();
            data.rule = source.readString();
            return data;
        }

        @Override
        public PreferentialInfo[] newArray(int size) {
            return null;
        }
    };
}
