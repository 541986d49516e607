/*
 * Maps integer order status codes to a display label, a color resource and four flags that say
 * whether the delete, cancel, rate and pay buttons show. Callers look up a constant by code with
 * get, or just its label with getByCode. Both scan values() in declaration order and return the
 * first match.
 */
package com.misarix.dx.dx.qiao.Utils;

import com.misarix.dx.R;

/**
 * Codes are not contiguous: 8, 14 and 15 have no constant, so lookups for them give null or the
 * empty string. Labels repeat: codes -1, -2 and -3 share one label, 10 and 12 share one, and 3 and
 * 13 share one, so a label cannot identify a status.
 */
public enum AllUtil {
    Waiting_For_Payment(0,"待付款",false,true,false,true,R.color._f95e00),
    On_Appointment(1,"预约中",false,true,false,false,R.color._f95e00),
    Seller_Accept_Timeout(2,"已付款",false,true,false,false,R.color._939393),//已付款
    Seller_Refused(3,"已退款",false,false,false,false,R.color._f95e00),
    Waiting_For_Consume(4,"待使用",false,true,false,false,R.color._f95e00),//已付款 、待使用
    Waiting_For_Evaluate(5,"待评价",true,false,true,false,R.color._939393),
    Complete(6,"已完成",true,false,false,false,R.color._939393),
    Unused_And_Expire(7,"已过期",true,false,false,false,R.color._f95e00),
    Registered(9,"已报名",false,true,false,false,R.color._f95e00),
    Refund_Applying(10,"退款中",false,false,false,false,R.color._f95e00),
    Refund_Refused(11,"退款失败",false,false,false,false,R.color._f95e00),
    Refunding(12,"退款中",false,false,false,false,R.color._f95e00),

    Refund_Complete(13,"已退款",true,false,false,false,R.color._939393),
    Cancelled(16,"已取消",true,false,false,false,R.color._939393),
    Not_Paid_Expire(-1,"已关闭",true,false,false,false,R.color._939393),
    Customer_Cancel(-2,"已关闭",true,false,false,false,R.color._939393),//待付款取消订单
    Seller_Cancel(-3,"已关闭",true,false,false,false,R.color._939393);
    public final int code;
    public final String name;
    public final int textColor;
    public final boolean deleteButtonVisiable;
    public final boolean cancelButtonVisible;
    public final boolean rateButtonVisiable;
    public final boolean paymentButtonVisiable;
    /**
     * Arguments run code, label, delete, cancel, rate, payment, then textColor last, unlike the
     * field order; each row above must follow this order.
     */
    AllUtil(int code, String name, boolean deleteButtonVisiable,boolean cancelButtonVisible,boolean rateButtonVisiable,boolean paymentButtonVisiable,int textColor) {
        this.code = code;
        this.name = name;
        this.deleteButtonVisiable = deleteButtonVisiable;
        this.cancelButtonVisible =cancelButtonVisible;
        this.rateButtonVisiable = rateButtonVisiable;
        this.paymentButtonVisiable = paymentButtonVisiable;
        this.textColor = textColor;
    }

    /**
     * A null code returns null before the loop, so the == comparison only ever unboxes a non-null
     * Integer. For example, get(-2) returns Customer_Cancel.
     */
    public static AllUtil get(Integer code) {
        if (code != null) {
            for (AllUtil enMessageType:AllUtil.values()) {
                if (enMessageType.code == code) {
                    return enMessageType;
                }
            }
        }
        return null;
    }
    /**
     * Same scan as get, but it returns the label, or the empty string for a null or unknown code.
     */
    public static String getByCode(Integer code){
        if (code != null) {
            for (AllUtil enMessageType:AllUtil.values()) {
                if (enMessageType.code == code) {
                    return enMessageType.name;
                }
            }
        }
        return "";
    }

    /**
     * Prints the label of code 0, which is Waiting_For_Payment.
     */
    public static void main(String[] args) {
        System.out.println(AllUtil.getByCode(0));
    }
}
