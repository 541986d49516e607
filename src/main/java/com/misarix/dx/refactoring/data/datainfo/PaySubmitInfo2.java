/*
 * Bundles a booking submission (coupon id, phone, venue, sport type, date index and chosen sites)
 * so Android can pass it between components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor must read them back in exactly that order. Reordering
 * one side without the other shifts every later value.
 */
package com.misarix.dx.refactoring.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaySubmitInfo2 implements Parcelable {

    /**
     * 优惠券接收Id
     */
    public Integer couponReceiveID = 0;

    /**
     * 联系电话
     */
    public String tel;

    /**
     * 场馆ID
     */
    public Integer venueID = 0;

    /**
     * 运动类型ID
     */
    public Integer sportType = 0;

    /**
     * 日期索引
     */
    public Integer dateIndex = 0;

    /**
     * 提交的场地信息
     */
    public List<SiteListInfo> siteList;

    /**
     * Reads in the same order writeToParcel writes. siteList has no initializer, so it is still
     * null here. A new list is always created before readTypedList fills it, because readTypedList
     * adds into an existing list.
     */
    public PaySubmitInfo2(Parcel in) {

        couponReceiveID = in.readInt();
        tel = in.readString();
        venueID = in.readInt();
        sportType = in.readInt();
        dateIndex = in.readInt();
        if (siteList==null){
            siteList=new ArrayList<>();
        }
        in.readTypedList(this.siteList, SiteListInfo.CREATOR);
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list show
     * up here.
     */
    public PaySubmitInfo2(Integer couponReceiveID, String tel, Integer venueID, Integer sportType, Integer dateIndex, List<SiteListInfo> siteList) {
        this.couponReceiveID = couponReceiveID;
        this.tel = tel;
        this.venueID = venueID;
        this.sportType = sportType;
        this.dateIndex = dateIndex;
        this.siteList = siteList;
    }

    public Integer getCouponReceiveID() {
        return couponReceiveID;
    }

    public void setCouponReceiveID(Integer couponReceiveID) {
        this.couponReceiveID = couponReceiveID;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Integer getVenueID() {
        return venueID;
    }

    public void setVenueID(Integer venueID) {
        this.venueID = venueID;
    }

    public Integer getSportType() {
        return sportType;
    }

    public void setSportType(Integer sportType) {
        this.sportType = sportType;
    }

    public Integer getDateIndex() {
        return dateIndex;
    }

    public void setDateIndex(Integer dateIndex) {
        this.dateIndex = dateIndex;
    }

    public List<SiteListInfo> getSiteList() {
        return siteList;
    }

    public void setSiteList(List<SiteListInfo> siteList) {
        this.siteList = siteList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt takes a primitive int, so couponReceiveID, venueID, sportType and dateIndex
        // must be non-null at this point; unboxing null throws NullPointerException.
        dest.writeInt(couponReceiveID);
        dest.writeString(tel);
        dest.writeInt(venueID);
        dest.writeInt(sportType);
        dest.writeInt(dateIndex);
        // The list goes last, matching the constructor, which reads it after the four ints and the
        // string.
        dest.writeTypedList(siteList);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the Parcel constructor, and
     * to size typed arrays through newArray.
     */
    public static final Parcelable.Creator<PaySubmitInfo2> CREATOR = new Parcelable.Creator<PaySubmitInfo2>() {
        @Override
        public PaySubmitInfo2 createFromParcel(Parcel in) {
            return new PaySubmitInfo2(in);
        }

        @Override
        public PaySubmitInfo2[] newArray(int size) {
            return new PaySubmitInfo2[size];
        }
    };
}
