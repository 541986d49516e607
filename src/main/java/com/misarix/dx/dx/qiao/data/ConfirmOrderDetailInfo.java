/*
 * Club-activity order detail: the activity's id, name, picture and start and end, its unit price,
 * quantity and total, and one UserContanctInfo per signed-up person.
 */
package com.misarix.dx.dx.qiao.data;

import java.util.List;

import lombok.Data;

/**
 * A club-activity sign-up order (order/activity/detail) and the people signed up.
 */
@Data
public class ConfirmOrderDetailInfo {
    private String orderNo;
    private Integer orderStatus;
    private Integer activityID;
    private String activityName;
    private String activityImg;
    private Long activityStartTime;
    private Long activityEndTime;
    private Double unitPrice;
    private Integer purchaseQuantity;
    private Double totalAmount;
    private List<UserContanctInfo> userContactList;
}
