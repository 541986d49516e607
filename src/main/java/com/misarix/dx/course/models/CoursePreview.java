/*
 * Holds the details of a course order: course and venue identifiers, order type and content,
 * contact number, price, total amount and a list of Coupon. Only getVenueCourseID, getTel and
 * getPrice replace a null with 0 or an empty string. Every other getter returns the field as
 * stored, so callers must handle null there.
 */
package com.misarix.dx.course.models;

import java.util.List;

public class CoursePreview {

    private Integer venueCourseID;//场馆课程ID
    private String orderType; //订单类型
    private Integer cityID;
    private String tel; //联系电话
    private Double price; //价格
    private Integer venueID;
    private String orderContent;//报名课程
    private Integer sportType;
    private String lessonsAddress;//上课地址

    private Double totalAmount;
    private List<Coupon> couponList;//优惠券列表

    /**
     * This getter has no default, so a missing total comes back as null, and unboxing it into a
     * double would throw NullPointerException.
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setVenueCourseID(Integer venueCourseID) {
        this.venueCourseID = venueCourseID;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setLessonsAddress(String lessonsAddress) {
        this.lessonsAddress = lessonsAddress;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public void setSportType(Integer sportType) {
        this.sportType = sportType;
    }

    public void setVenueID(Integer venueID) {
        this.venueID = venueID;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    public Integer getVenueCourseID() {
        return venueCourseID ==null?0:venueCourseID;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getLessonsAddress() {
        return lessonsAddress;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public String getTel() {
        return tel==null?"":tel;
    }

    /**
     * The int 0 and the Double promote to double, so a missing price returns 0.0 boxed as a
     * Double.
     */
    public Double getPrice() {
        return price ==null?0:price;
    }

    public Integer getCityID() {
        return cityID;
    }

    public Integer getSportType() {
        return sportType;
    }

    public Integer getVenueID() {
        return venueID;
    }

    /**
     * This is null when no list was set, so check it before iterating.
     */
    public List<Coupon> getCouponList() {
        return couponList;
    }
}
