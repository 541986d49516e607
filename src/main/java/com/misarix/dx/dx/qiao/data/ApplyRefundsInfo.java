package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * What a refund of an order would return (order/refund/index).
 */
@Data
public class ApplyRefundsInfo {
    private Double paymentAmount;
    private Double refundAmount;
}
