/*
 * Venue course order detail: order number, title, status, payment type, status and amounts,
 * purchased quantity and verify code, together with the venue's id, name and image.
 */
package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * A venue course order (order/venue/course/order_detail); times in seconds.
 */
@Data
public class CourseDetailInfo {
    private String orderNo;
    private String orderTitle;
    private Integer orderStatus;
    private Long createTime;
    private Integer paymentType;
    private Integer paymentStatus;
    private Double totalAmount;
    private Double paymentAmount;
    private Integer purchaseQuantity;
    private String verifyCode;
    private Integer venueID;
    private String venueName;
    private String img;
}
