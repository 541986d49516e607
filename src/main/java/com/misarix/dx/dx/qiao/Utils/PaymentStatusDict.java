/*
 * Converts a payment status code from 0 to 3 into its label.
 */
package com.misarix.dx.dx.qiao.Utils;

public class PaymentStatusDict {
    public static String getPaymentStatusName(Integer code){
        if (code != null) {
            switch (code){
                case 0: return "未支付";
                case 1: return "已支付";
                case 2: return "退款处理中";
                case 3: return "已退款";
            }
        }
        // A null or unknown code yields the empty string.
        return "";
    }
}
