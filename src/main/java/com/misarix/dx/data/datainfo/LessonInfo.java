/*
 * Holds one course, parsed from a JSON object string and passed between Android components as a
 * Parcelable. The JSON constructor reads numbers with opt getters and strings through
 * StrUtil.optJSONString. The Parcel format follows its own order rather than the field order, so
 * writeToParcel and CREATOR must be kept in step. toString prints every field for logging.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonInfo implements Parcelable {
    public int courseid;
    public int coursetype;
    public int maxuser;
    public int userid;
    public double price;
    public double lat;
    public double lon;

    public String content = "";
    public String coursename = "";
    public String endtime = "";
    public String img = "";
    public String lessonsaddress = "";
    public String starttime = "";
    public String name = "";
    public String tel = "";

    public double distance;

    /**
     * Leaves numbers at 0 and strings empty; CREATOR relies on it before filling each field from
     * the Parcel.
     */
    public LessonInfo() {
    }

    /**
     * Throws JSONException only when the string itself is not a JSON object; absent keys fall back
     * to defaults instead of failing.
     */
    public LessonInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        courseid = json.optInt("courseid");
        coursetype = json.optInt("coursetype");
        maxuser = json.optInt("maxuser");
        userid = json.optInt("userid");
        price = json.optDouble("price");
        // Coordinates come from the keys latitude and lontitude; a missing key leaves NaN through
        // optDouble, and an absent price or distance gives NaN the same way.
        lat = json.optDouble("latitude");
        lon = json.optDouble("lontitude");

        content = StrUtil.optJSONString(json, "content");
        coursename = StrUtil.optJSONString(json, "coursename");
        endtime = StrUtil.optJSONString(json, "endtime");
        img = StrUtil.optJSONString(json, "img");
        lessonsaddress = StrUtil.optJSONString(json, "lessonsaddress");
        starttime = StrUtil.optJSONString(json, "starttime");
        name = StrUtil.optJSONString(json, "name");

        distance = json.optDouble("distance");
        tel = StrUtil.optJSONString(json, "tel");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is courseid, coursename, coursetype, price, lat, lon, starttime,
        // endtime, lessonsaddress, maxuser, content, name, distance, tel, img; userid is not
        // written, so an unparcelled copy has userid 0.
        dest.writeInt(courseid);
        dest.writeString(coursename);
        dest.writeInt(coursetype);
        dest.writeDouble(price);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeString(lessonsaddress);
        dest.writeInt(maxuser);
        dest.writeString(content);
        dest.writeString(name);
        dest.writeDouble(distance);
        dest.writeString(tel);
        dest.writeString(img);
    }

    public static final Creator<LessonInfo> CREATOR = new Creator<LessonInfo>() {
        @Override
        public LessonInfo createFromParcel(Parcel source) {
            // Reads must follow writeToParcel type for type: reading maxuser before
            // lessonsaddress, for example, would make readInt consume data meant for the string
            // and shift every later field.
            LessonInfo data = new LessonInfo();
            data.courseid = source.readInt();
            data.coursename = source.readString();
            data.coursetype = source.readInt();
            data.price = source.readDouble();
            data.lat = source.readDouble();
            data.lon = source.readDouble();
            data.starttime = source.readString();
            data.endtime = source.readString();
            data.lessonsaddress = source.readString();
            data.maxuser = source.readInt();
            data.content = source.readString();
            data.name = source.readString();
            data.distance = source.readDouble();
            data.tel = source.readString();
            data.img = source.readString();
            return data;
        }

        @Override
        public LessonInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public String toString() {
        return "LessonInfo{" +
                "courseid=" + courseid +
                ", coursetype=" + coursetype +
                ", maxuser=" + maxuser +
                ", userid=" + userid +
                ", price=" + price +
                ", lat=" + lat +
                ", lon=" + lon +
                ", content='" + content + '\'' +
                ", coursename='" + coursename + '\'' +
                ", endtime='" + endtime + '\'' +
                ", img='" + img + '\'' +
                ", lessonsaddress='" + lessonsaddress + '\'' +
                ", starttime='" + starttime + '\'' +
                ", name='" + name + '\'' +
                ", distance=" + distance +
                ", tel='" + tel + '\'' +
                '}';
    }
}
