package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * A quick payment made at a venue's front desk (order/venue/taiqian/queryQuickPayDetail).
 */
@Data
public class QuickPayInfo {
    private String orderNo;
    private String orderTitle;
    private Integer orderStatus;
    private Long createTime;
    private Integer paymentType;
    private Integer paymentStatus;
    private Double totalAmount;
    private Integer venueID;
    private String venueName;
    private String img;
}
