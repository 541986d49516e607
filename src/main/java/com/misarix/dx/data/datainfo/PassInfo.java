/*
 * Holds an id, a type, a title, a value and a login flag, and moves all five through a Parcel in
 * the same order in writeToParcel and CREATOR.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

public class PassInfo implements Parcelable {
    public int id;
    public int type;
    public String title = "";
    public String value = "";
    /**
     * This field is boxed, and writeInt unboxes it, so it must be non-null when written. A new
     * instance starts at 1.
     */
    public Integer needLogin = 1;// 是否需要登陆 0:不需要 1:需要

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeInt(this.needLogin);
    }

    public static final Creator<PassInfo> CREATOR = new Creator<PassInfo>() {
        @Override
        public PassInfo createFromParcel(Parcel source) {
            PassInfo data = new PassInfo();
            data.id = source.readInt();
            data.type = source.readInt();
            data.title = source.readString();
            data.value = source.readString();
            data.needLogin = source.readInt();
            return data;
        }

        @Override
        public PassInfo[] newArray(int size) {
            return null;
        }
    };
}
