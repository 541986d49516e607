/*
 * Months card top-up order: number, description, status, time and payment type, the selling price,
 * months added and the card's id, name and logo.
 */
package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * A months card top-up order (card/months/order/detail); rechargeMonths -1 = unlimited.
 */
@Data
public class MonthsRechargeCardDetailInfo {
    private String orderNo;
    private String orderDesc;
    private Integer orderStatus;
    private Long createTime;
    private Integer paymentType;
    private Double sellingPrice;
    private Integer rechargeMonths;
    private Integer cardID;
    private String cardName;
    private String cardLogo;
}
