/*
 * Maps order type codes to a label, a flag named isTitle, a mipmap background resource and an
 * isQuantity flag. get finds the constant for a code, returning null when the code is null or
 * unlisted.
 */
package com.misarix.dx.dx.qiao.Utils;

import com.misarix.dx.R;

public enum OrderTypeUtil{
//    订单类型 10 ：场次，11：场馆门票，12：场馆课程，13：场馆会员卡充值，14：场馆商品交易，15： 场馆快捷收款，16：场馆自动售货机，20：教练课程，30：App钱包充值，40：俱乐部活动
    Venue_Site_Order(10,"场地订单",true,R.mipmap.order_bg_site,false),
    Venue_Ticket_Order(11,"场馆门票订单",true,R.mipmap.order_bg_tickets,true),
    Venue_Course_Order(12,"场馆课程订单",true,R.mipmap.order_bg_course,true),
    /**
     * In every row where isTitle is false, imageRes is 0, so 0 marks "no background"; only rows
     * with isTitle true carry a mipmap resource.
     */
    Venue_Club_Card_Recharge_Order(13,"场馆会员卡充值订单",false,0,false),
    Venue_Commodity_Order(14,"场馆商品交易",true,R.mipmap.order_bg_goods,false),
    Venue_QuickPay_Order(15,"场馆快捷收款",false,0,false),
    Venue_Vending_Machine_Order(16,"场馆自动售货机",false,0,false),
    Coach_Course_Order(20,"教练课程订单",true,R.mipmap.order_bg_coach,true),
    App_Wallet_Recharge_Order(30,"App钱包充值订单",false,0,false),
    Venue_Club_Order(40,"俱乐部",true,R.mipmap.order_bg_community,true),
    VENUE_CARD_ORDER(50,"会员卡充值订单",false,0,false),
    Card_Times_Recharge_Order(51,"次卡充值",false,0,false),
    Card_Month_Recharge_Order(52,"长包卡充值",false,0,false),
    MATCH_ORDER(60,"赛事订单",true,R.mipmap.order_bg_event,false);
    /**
     * All fields are boxed types, so get must compare code with equals rather than ==.
     */
    public final Integer code;
    public final String name;
    public final Boolean isTitle;
    public final Integer imageRes;
    public final Boolean isQuantity;
    OrderTypeUtil(Integer code, String name, Boolean isTitle,Integer imageRes,Boolean isQuantity) {
        this.code = code;
        this.name = name;
        this.isTitle = isTitle;
        this.imageRes = imageRes;
        this.isQuantity = isQuantity;
    }

    /**
     * Linear scan with equals on the boxed code. For example, get(40) returns Venue_Club_Order,
     * and get(17) returns null.
     */
    public static OrderTypeUtil get(Integer code) {
        if (code != null) {
            for (OrderTypeUtil enMessageType:OrderTypeUtil.values()) {
                if (enMessageType.code.equals(code)) {
                    return enMessageType;
                }
            }
        }
        return null;
    }
}
