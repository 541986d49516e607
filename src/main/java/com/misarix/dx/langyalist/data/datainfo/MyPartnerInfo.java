/*
 * Holds a partner user's details (tel, user name, image, sex code, idcard, SMS verify code and
 * user ID) parsed from a JSON object string. Its Parcel form carries the same seven fields in a
 * fixed order.
 */
package com.misarix.dx.langyalist.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPartnerInfo implements Parcelable {

    public String tel;
    public String userName;
    public String img;
    public int sex;
    public String signature;
    public String idcard;
    public String smsVerifyCode;
    public int userID;

    /**
     * String keys go through StrUtil.optJSONString, while the int keys sex and userID fall back to
     * 0 via optInt when missing; invalid JSON throws JSONException.
     */
    public MyPartnerInfo(String str) throws JSONException {
        JSONObject jo = new JSONObject(str);
        this.tel = StrUtil.optJSONString(jo, "tel");
        this.userName = StrUtil.optJSONString(jo, "userName");
        this.img = StrUtil.optJSONString(jo, "img");
        this.sex = jo.optInt("sex");
        this.idcard = StrUtil.optJSONString(jo, "idcard");
        this.smsVerifyCode = StrUtil.optJSONString(jo, "smsVerifyCode");
        this.userID = jo.optInt("userID");

    }

    public MyPartnerInfo() {
    }

    public static final Parcelable.Creator<MyPartnerInfo> CREATOR = new Parcelable.Creator<MyPartnerInfo>() {
        public MyPartnerInfo createFromParcel(Parcel source) {
            // The order string, string, string, int, string, string, int mirrors writeToParcel;
            // tel, userName and img must stay ahead of sex, or the int read lands on string data.
            MyPartnerInfo p = new MyPartnerInfo();
            p.tel = source.readString();
            p.userName = source.readString();
            p.img = source.readString();
            p.sex = source.readInt();
            p.idcard = source.readString();
            p.smsVerifyCode = source.readString();
            p.userID = source.readInt();
            return p;
        }

        public MyPartnerInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tel);
        dest.writeString(this.userName);
        dest.writeString(this.img);
        dest.writeInt(this.sex);
        dest.writeString(this.idcard);
        dest.writeString(this.smsVerifyCode);
        dest.writeInt(this.userID);
    }
}
