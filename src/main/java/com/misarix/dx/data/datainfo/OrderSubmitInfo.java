/*
 * Holds the fields for submitting an order and passes buytype, id, num, detailids and booktime
 * through a Parcel in that order, which CREATOR reads back the same way.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSubmitInfo implements Parcelable {
    public int buytype;
    public int id;
    /**
     * Defaults to 1 on a new instance; a read from a Parcel overwrites it.
     */
    public int num = 1;
    public String detailids = "";
    public String booktime = "";
    public String preferentialids = "";// 优惠券ID
    public String mobile = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // preferentialids and mobile are not written, so an instance rebuilt from a Parcel has
        // them as empty strings.
        dest.writeInt(this.buytype);
        dest.writeInt(this.id);
        dest.writeInt(this.num);
        dest.writeString(this.detailids);
        dest.writeString(this.booktime);
    }

    public static final Creator<OrderSubmitInfo> CREATOR = new Creator<OrderSubmitInfo>() {
        @Override
        public OrderSubmitInfo createFromParcel(Parcel source) {
            OrderSubmitInfo info = new OrderSubmitInfo();
            info.buytype = source.readInt();
            info.id = source.readInt();
            info.num = source.readInt();
            info.detailids = source.readString();
            info.booktime = source.readString();
            return info;
        }

        @Override
        public OrderSubmitInfo[] newArray(int size) {
            return null;
        }
    };
}
