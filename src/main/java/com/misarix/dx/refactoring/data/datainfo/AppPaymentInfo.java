package com.misarix.dx.refactoring.data.datainfo;

import java.util.List;

import lombok.Data;

/**
 * The ways an order can be paid (order/payment/list): one term per platform (paymentType 1
 * Alipay, 2 WeChat, 4 club card, 5 wallet), with its amount after discount and balance.
 */
@Data
public class AppPaymentInfo {
    private String orderNo;
    private Double totalAmount;
    private List<PaymentTerm> paymentTerms;

    @Data
    public static class PaymentTerm {
        public boolean isChecked;
        private Integer paymentType;
        private Double paymentAmount;
        private Double accountBalance;
        private Long userCardNo;
        private String platformName;
        private String platformLogo;
        private String discountRateDesc;
        private String maxDiscountDesc;
    }
}
