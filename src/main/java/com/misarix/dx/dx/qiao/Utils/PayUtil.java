/*
 * Converts a payment method code into its display label through a switch.
 */
package com.misarix.dx.dx.qiao.Utils;

public class PayUtil {
//    支付方式 0 ：现金，1：支付宝，2：微信APP支付，3：动享宝，4：会员卡支付，5：动享钱包，6：手环支付，7：微信服务号扫码支付
    public static String getPayStatus(Integer code){
        if (code != null) {
            switch (code){
                case 0: return "现金";
                case 1: return "支付宝";
                case 2: return "微信APP支付";
                case 3: return "动享宝";
                case 4: return "会员卡支付";
                case 5: return "动享钱包";
                case 6: return "手环支付";
                case 7: return "微信服务号扫码支付";
            }
        }
        // A null code, or any value outside 0 to 7, falls through the switch to the empty string.
        return "";
    }
}
