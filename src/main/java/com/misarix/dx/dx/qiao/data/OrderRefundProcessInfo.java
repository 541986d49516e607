package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * One step of a refund's progress.
 */
@Data
public class OrderRefundProcessInfo {
    private Long createTime;
    private String refundDesc;
    private Integer refundStatus;
}
