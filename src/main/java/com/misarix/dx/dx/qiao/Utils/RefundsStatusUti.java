/*
 * Converts a refund status code from 0 to 4 into its display label.
 */
package com.misarix.dx.dx.qiao.Utils;

public class RefundsStatusUti {
//    退款状态 0 ：提交申请，1：退款处理中，2：审核不通过，3：退款成功，4：退款失败
    public static String getRefundsStatus(Integer code){
        if (code != null) {
            switch (code){
                case 0: return "提交申请";
                case 1: return "退款处理中";
                case 2: return "审核不通过";
                case 3: return "退款成功";
                case 4: return "退款失败";
            }
        }
        // A null code, or any value outside 0 to 4, returns the empty string.
        return "";
    }
}
