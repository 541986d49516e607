/*
 * Holds one venue parsed from a JSON object string and moves a reduced copy of it between Android
 * components as a Parcelable. The JSON constructor reads scalars with opt getters and turns the
 * images array into the ads list. writeToParcel and CREATOR carry only venueid, sporttype,
 * distance, the coordinates, img and venuename, in that order, so the other fields come back at
 * their defaults after unparcelling.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GymnasiumInfo implements Parcelable {
    public int citycode;
    public double price;
    public int commendcount;
    public int rank;
    public int venueid;
    public int viewcount;
    public double latitude;
    public double longitude;
    /**
     * Starts at -99 and is not set from JSON; it survives a Parcel round trip because both
     * writeToParcel and CREATOR include it.
     */
    public int sporttype = -99;
    public double distance;

    public String img = "";
    public String venueaddress = "";
    public String venuename = "";
    public String content = "";
    public String tel = "";

    public ArrayList<String> ads = new ArrayList<>();

    @Override
    public String toString() {
        return "GymnasiumInfo{" +
                "citycode=" + citycode +
                ", venueid=" + venueid +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    public GymnasiumInfo() {

    }

    public GymnasiumInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        citycode = json.optInt("citycode");
        venueid = json.optInt("venueid");
        rank = json.optInt("rank");
        viewcount = json.optInt("viewcount");
        // JSON keys differ from the field names here: commendCount is camel-case and longitude is
        // read from lontitude, so a response using the field names would leave these fields at 0
        // and NaN.
        commendcount = json.optInt("commendCount");
        latitude = json.optDouble("latitude");
        longitude = json.optDouble("lontitude");
        price = json.optDouble("price");
        distance = json.optDouble("distance");
        img = StrUtil.optJSONString(json, "img");
        venueaddress = StrUtil.optJSONString(json, "venueaddress");
        venuename = StrUtil.optJSONString(json, "venuename");
        content = StrUtil.optJSONString(json, "content");
        tel = StrUtil.optJSONString(json, "tel");

        // isNull is true both for a missing key and for JSON null, so either case leaves ads
        // empty. getString returns the array's JSON text, which is then parsed again; a value that
        // is not array text makes the constructor throw JSONException.
        if (!json.isNull("images")) {
            JSONArray jsonToken = new JSONArray(json.getString("images"));
            for (int i = 0; i < jsonToken.length(); i++) {
                String info = jsonToken.get(i).toString();
                ads.add(info);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(venueid);
        dest.writeInt(sporttype);
        dest.writeDouble(distance);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(img);
        dest.writeString(venuename);
    }

    public static final Creator<GymnasiumInfo> CREATOR = new Creator<GymnasiumInfo>() {
        @Override
        public GymnasiumInfo createFromParcel(Parcel source) {
            GymnasiumInfo data = new GymnasiumInfo();
            data.venueid = source.readInt();
            data.sporttype = source.readInt();
            data.distance = source.readDouble();
            data.latitude = source.readDouble();
            data.longitude = source.readDouble();
            data.img = source.readString();
            data.venuename = source.readString();
            return data;
        }

        @Override
        public GymnasiumInfo[] newArray(int size) {
            return null;
        }
    };
}
