package com.misarix.dx.card.models;

import lombok.Data;

/**
 * One months card transaction (times in seconds; userCardExpireDate -1 = no expiry).
 */
@Data
public class MonthsCardUseInfo {
    private Long transactionTime;
    private Integer transactionType;
    private String transactionDesc;
    private Integer transactionQuantity;
    private Integer rechargeMonths;
    private Long userCardExpireDate;
    private String orderNo;
}
