/*
 * Coach course order detail: order number, title, status, payment type, status and amounts,
 * purchased quantity and verify code, together with the coach's id, name and image.
 */
package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * A coach lesson order (order/coach/course/detail); times in seconds.
 */
@Data
public class CoachOrderDetailVo {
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
    private Integer coachID;
    private String coachName;
    private String coachImg;
}
