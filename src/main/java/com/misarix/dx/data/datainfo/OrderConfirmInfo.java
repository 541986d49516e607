/*
 * Carries the head of an order (buytype, target id, quantity, detailids and booktime) between
 * Android components as a Parcelable; it has no JSON constructor, so callers fill it.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @des 订单头信息 缓存实体
 */
public class OrderConfirmInfo implements Parcelable {
    public int buytype;
    public int id;

    /**
     * Starts at 1, so an instance whose num is never set holds a quantity of 1, and that value is
     * parcelled like any other.
     */
    public int num = 1;

    public String detailids = "";
    public String booktime = "";

    public OrderConfirmInfo() {
    }

    public static final Creator<OrderConfirmInfo> CREATOR = new Creator<OrderConfirmInfo>() {
        @Override
        public OrderConfirmInfo createFromParcel(Parcel source) {
            // Reads the three ints, then the two strings, in the order writeToParcel writes them.
            OrderConfirmInfo data = new OrderConfirmInfo();
            data.buytype = source.readInt();
            data.id = source.readInt();
            data.num = source.readInt();
            data.detailids = source.readString();
            data.booktime = source.readString();
            return data;
        }

        @Override
        public OrderConfirmInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(buytype);
        dest.writeInt(id);
        dest.writeInt(num);
        dest.writeString(detailids);
        dest.writeString(booktime);
    }
}
