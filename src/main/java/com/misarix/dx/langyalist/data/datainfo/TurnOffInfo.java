/*
 * Holds a three-field reply (boolean infobean, message, status code) loaded from a JSON object
 * string or a Parcel. The getters and setters wrap public fields that callers can also set
 * directly. Its layout matches IsHasInfo field for field.
 */
package com.misarix.dx.langyalist.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnOffInfo implements Parcelable {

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

    public TurnOffInfo(String str) throws JSONException {
        JSONObject jo = new JSONObject(str);
        // optBoolean gives false and optInt gives 0 for absent keys, so an empty object {} yields
        // infobean false and status 0.
        this.infobean = jo.optBoolean("infobean");
        this.message = StrUtil.optJSONString(jo,"message");
        this.status = jo.optInt("status");
    }

    public TurnOffInfo() {
    }

    public static final Parcelable.Creator<TurnOffInfo> CREATOR = new Parcelable.Creator<TurnOffInfo>() {
        public TurnOffInfo createFromParcel(Parcel source) {
            TurnOffInfo p = new TurnOffInfo();
            // The flag travels as one byte, written as 1 for true and 0 for false, and any nonzero
            // byte reads back as true; the byte must come before message and status to match
            // writeToParcel.
            p.infobean = source.readByte() != 0 ;
            p.message = source.readString();
            p.status = source.readInt();
            return p;
        }

        public TurnOffInfo[] newArray(int size) {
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
