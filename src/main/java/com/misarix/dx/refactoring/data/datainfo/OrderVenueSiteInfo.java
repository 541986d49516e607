package com.misarix.dx.refactoring.data.datainfo;

import com.misarix.dx.course.models.Coupon;

import java.util.ArrayList;

import lombok.Data;

/**
 * The preview of a full-court order (order/venue/site/full_court/preview): booked courts and hours,
 * usable coupons and the total. bookDate is "yyyy-MM-dd".
 */
@Data
public class OrderVenueSiteInfo {
    private String orderDesc;
    private String venueName;
    private String venueAddress;
    private String bookDate;
    private String contactNumber;
    private Double totalAmount;
    private ArrayList<Coupon> couponList;
    private ArrayList<VenueSiteInfo> siteInfoList;

    @Data
    public static class VenueSiteInfo {
        private String siteName;
        private String siteHour;
        private Double sitePrice;
    }
}
