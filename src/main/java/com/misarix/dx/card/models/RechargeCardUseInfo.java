package com.misarix.dx.card.models;

import lombok.Data;

/**
 * One stored-value card transaction (time in seconds); type 0 top-up, 1 spend, 2 gift or refund.
 */
@Data
public class RechargeCardUseInfo {
    private Long transactionTime;
    private Integer transactionType;
    private String transactionDesc;
    private Double transactionAmount;
    private Double totalBalance;
    private String orderNo;
    private Integer orderType;
}
