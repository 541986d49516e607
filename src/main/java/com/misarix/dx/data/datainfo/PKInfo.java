/*
 * Represents one battle and its participants. The JSON constructor reads the battle fields and
 * turns each element of the "battle" array into a PKDetailInfo in pkDetails. writeToParcel and
 * CREATOR move the fields in the same order, ending with the participant list, which is written
 * with writeList and read back with readArrayList using PKDetailInfo's class loader.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PKInfo implements Parcelable {
    public int battleid;
    public int ismeet;
    public long time;
    public long battletime;
    public String battleaddress = "";
    public String score = "";
    public ArrayList<PKDetailInfo> pkDetails = new ArrayList<>();

    public PKInfo() {

    }

    public PKInfo(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        this.battleid = jsonObject.optInt("battleid");
        this.ismeet = jsonObject.optInt("ismeet");
        this.time = jsonObject.optLong("time");
        this.battletime = jsonObject.optLong("battletime");
        // The field is battleaddress, but the JSON key is spelled "battleaddres", the same key
        // PKDetailInfo reads.
        this.battleaddress = StrUtil.optJSONString(jsonObject, "battleaddres");
        this.score = StrUtil.optJSONString(jsonObject, "score");
        // A missing or null "battle" key leaves pkDetails empty, and an empty array adds nothing.
        // The array is re-parsed from getString, and each element is turned back into text with
        // toString and parsed again by PKDetailInfo.
        if (!jsonObject.isNull("battle")) {
            JSONArray array = new JSONArray(jsonObject.getString("battle"));
            for (int i = 0; i < array.length(); i++) {
                PKDetailInfo data = new PKDetailInfo(array.get(i).toString());
                this.pkDetails.add(data);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.battleid);
        dest.writeInt(this.ismeet);
        dest.writeLong(this.time);
        dest.writeLong(this.battletime);
        dest.writeString(this.battleaddress);
        dest.writeString(this.score);
        dest.writeList(this.pkDetails);
    }

    public static final Creator<PKInfo> CREATOR = new Creator<PKInfo>() {
        @Override
        public PKInfo createFromParcel(Parcel source) {
            PKInfo data = new PKInfo();
            data.battleid = source.readInt();
            data.ismeet = source.readInt();
            data.time = source.readLong();
            data.battletime = source.readLong();
            data.battleaddress = source.readString();
            data.score = source.readString();
            // addAll appends to the list created at declaration, which is empty on a fresh
            // instance.
            data.pkDetails.addAll(source.readArrayList(PKDetailInfo.class.getClassLoader()));
            return data;
        }

        @Override
        public PKInfo[] newArray(int size) {
            return null;
        }
    };
}
