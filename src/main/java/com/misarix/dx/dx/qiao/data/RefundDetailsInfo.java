/*
 * Refund progress: seller name and photo, amount, refund way and status, start and expected finish
 * time, and the steps as OrderRefundProcessInfo entries.
 */
package com.misarix.dx.dx.qiao.data;

import java.util.List;

import lombok.Data;

/**
 * A refund's progress (order/refund/detail); times in seconds.
 */
@Data
public class RefundDetailsInfo {
    private String sellerName;
    private String sellerPhoto;
    private Double refundAmount;
    private Integer refundWay;
    private Integer refundStatus;
    private Long createTime;
    private Long estimateRefundTime;
    private List<OrderRefundProcessInfo> refundProcesses;
}
