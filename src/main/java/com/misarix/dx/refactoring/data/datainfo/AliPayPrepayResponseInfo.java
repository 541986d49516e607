/*
 * Holds a single paymentParam string behind a plain getter and setter.
 */
package com.misarix.dx.refactoring.data.datainfo;

public class AliPayPrepayResponseInfo {

    private String paymentParam;

    public String getPaymentParam() {
        return paymentParam;
    }

    public void setPaymentParam(String paymentParam) {
        this.paymentParam = paymentParam;
    }
}
