/*
 * Carries an id and a type integer between Android components as a Parcelable; it has no JSON
 * constructor, so callers set the public fields directly.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentTypeInfo implements Parcelable {
    public int id;
    public int type;

    public CommentTypeInfo() {
    }

    public static final Creator<CommentTypeInfo> CREATOR = new Creator<CommentTypeInfo>() {
        @Override
        public CommentTypeInfo createFromParcel(Parcel source) {
            // Reads id, then type, in the same order writeToParcel writes them; swapping either
            // side would exchange the two values.
            CommentTypeInfo data = new CommentTypeInfo();
            data.id = source.readInt();
            data.type = source.readInt();
            return data;
        }

        @Override
        public CommentTypeInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
    }
}
