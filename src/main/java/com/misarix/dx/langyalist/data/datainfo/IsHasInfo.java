/*
 * Wraps a yes/no style reply made of a boolean infobean, a message and a status code, read from a
 * JSON object string or a Parcel, with getters and setters over the public fields.
 */
package com.misarix.dx.langyalist.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IsHasInfo implements Parcelable {

    public boolean infobean;
    public String message;
    public int status;

    public boolean isInfobean() {
        return infobean;
    }

    public void setInfobean(boolean infobean) {
        this.infobean = infobean;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public IsHasInfo(String str) throws JSONException {
        JSONObject jo = new JSONObject(str);
        // optBoolean yields false when the key is absent or not a boolean, so a missing infobean
        // reads as false.
        this.infobean = jo.optBoolean("infobean");
        this.message = StrUtil.optJSONString(jo,"message");
        this.status = jo.optInt("status");

    }

    public IsHasInfo() {
    }

    public static final Parcelable.Creator<IsHasInfo> CREATOR = new Parcelable.Creator<IsHasInfo>() {
        public IsHasInfo createFromParcel(Parcel source) {
            IsHasInfo p = new IsHasInfo();
            // No boolean is read from the Parcel here, so the flag travels as a byte: true is
            // written as 1, and any nonzero byte reads back as true.
            p.infobean = source.readByte() != 0 ;
            p.message = source.readString();
            p.status = source.readInt();
            return p;
        }

        public IsHasInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.infobean ? 1 : 0));
        dest.writeString(this.message);
        dest.writeInt(this.status);
    }
}
