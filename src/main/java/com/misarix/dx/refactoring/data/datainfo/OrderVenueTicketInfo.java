package com.misarix.dx.refactoring.data.datainfo;

import com.misarix.dx.course.models.Coupon;

import java.util.ArrayList;

import lombok.Data;

/**
 * The preview of a ticket order (order/venue/ticket/preview); buyQuantity is the most one may buy,
 * -1 for no limit.
 */
@Data
public class OrderVenueTicketInfo {
    private String ticketName;
    private String sportType;
    private String venueName;
    private String venueAddress;
    private Double originalPrice;
    private Double presentPrice;
    private Integer buyQuantity;
    private String contactNumber;
    private Double totalAmount;
    private ArrayList<Coupon> couponList;
}
