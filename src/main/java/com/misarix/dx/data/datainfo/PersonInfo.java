/*
 * Holds a user's profile parsed from a JSON object string, with numbers read through optInt and
 * text through StrUtil.optJSONString. Across a Parcel it carries only userid and age, written int
 * then string and read back in that order by CREATOR. Every other field of a rebuilt instance
 * keeps its declared default of an empty string or zero.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfo implements Parcelable {
    public int userid;
    public String age = "";
    public String city = "";
    public String comment = "";
    public String content = "";
    /**
     * cpv is kept as a string here, while PKDetailInfo stores its cpv as an int.
     */
    public String cpv = "";
    public int ev;
    public String img = "";
    public int integral;
    public int lev;
    public String paper = "";
    public String praise = "";
    public String pwd = "";
    public int sex;
    public String tel = "";
    public int type;
    public String useraddress = "";
    public String username = "";
    public int ispromote;// 0 不是球探 1 球探
    public int ismeet;//  0 约球 1 可以段位约球
    public PersonInfo() {

    }

    /**
     * Throws JSONException when str is not a JSON object. Most keys are lowercase like their
     * fields, but userid, username and ismeet come from "userID", "userName" and "isMeet".
     * JSONObject keys are case-sensitive, so the case must match the server exactly.
     */
    public PersonInfo(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        this.age = StrUtil.optJSONString(jsonObject, "age");
        this.city = StrUtil.optJSONString(jsonObject, "city");
        this.comment = StrUtil.optJSONString(jsonObject, "comment");
        this.content = StrUtil.optJSONString(jsonObject, "content");
        this.cpv = StrUtil.optJSONString(jsonObject, "cpv");
        this.ev = jsonObject.optInt("ev");
        this.img = StrUtil.optJSONString(jsonObject, "img");
        this.integral = jsonObject.optInt("integral");
        this.lev = jsonObject.optInt("lev");
        this.paper = StrUtil.optJSONString(jsonObject, "paper");
        this.praise = StrUtil.optJSONString(jsonObject, "praise");
        this.pwd = StrUtil.optJSONString(jsonObject, "pwd");
        this.sex = jsonObject.optInt("sex");
        this.tel = StrUtil.optJSONString(jsonObject, "tel");
        this.type = jsonObject.optInt("type");
        this.useraddress = StrUtil.optJSONString(jsonObject, "useraddress");
        this.userid = jsonObject.optInt("userID");
        this.username = StrUtil.optJSONString(jsonObject, "userName");
        this.ispromote = jsonObject.optInt("ispromote");
        this.ismeet = jsonObject.optInt("isMeet");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // More fields can be added by appending them after age here and reading them in the same
        // order in CREATOR.
        dest.writeInt(this.userid);
        dest.writeString(this.age);
    }

    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel source) {
            PersonInfo data = new PersonInfo();
            data.userid = source.readInt();
            data.age = source.readString();
            return data;
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return null;
        }
    };
}
