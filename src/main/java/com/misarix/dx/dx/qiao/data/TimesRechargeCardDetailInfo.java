/*
 * Times card top-up order: the same shape as the months card order, except rechargeTimes holds the
 * count of times added instead of months.
 */
package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * A times card top-up order (card/times/order/detail).
 */
@Data
public class TimesRechargeCardDetailInfo {
    private String orderNo;
    private String orderDesc;
    private Integer orderStatus;
    private Long createTime;
    private Integer paymentType;
    private Double sellingPrice;
    private Integer rechargeTimes;
    private Integer cardID;
    private String cardName;
    private String cardLogo;
}
