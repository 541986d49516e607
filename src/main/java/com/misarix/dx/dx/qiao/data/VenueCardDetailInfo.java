/*
 * Stored-value card top-up order: number, description, status, time and payment type, the recharge
 * amount and given amount, and the card's id, name and logo.
 */
package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * A stored-value card top-up order (venue/rechargeCard/order/detail).
 */
@Data
public class VenueCardDetailInfo {
    private String orderNo;
    private String orderDesc;
    private Integer orderStatus;
    private Long createTime;
    private Integer paymentType;
    private Double rechargeAmount;
    private Double givenAmount;
    private Integer cardID;
    private String cardName;
    private String cardLogo;
}
