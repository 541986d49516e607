/*
 * Wallet top-up order: number, description, status, time, payment type and status, total amount,
 * and the seller's name with a logo field.
 */
package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * A wallet top-up order (order/app/wallet/detail).
 */
@Data
public class WalletDetailInfo {
    private String orderNo;
    private String orderDesc;
    private Integer orderStatus;
    private Long createTime;
    private Integer paymentType;
    private Integer paymentStatus;
    private Double totalAmount;
    private String sellerName;
    private String dojoyLogo;
}
