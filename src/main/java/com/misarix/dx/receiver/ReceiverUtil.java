/*
 * Constants shared by broadcast senders and MyReceiver. The IF_ strings are used directly as
 * Intent action names, so senders and receivers must use the same values. The GOTO_ values are
 * navigation codes.
 */
package com.misarix.dx.receiver;

public class ReceiverUtil {
    public static final String IF_Finish="IF_Finish";//app中所有actviity finish
    public static final String IF_ToMyOrder ="IF_ToMyOrder";

    public static final int GOTO_No =-1;//不跳转
    public static final int GOTO_MyOrder=31;//跳转到我的订单

    public static final String IF_New_Msg ="IF_New_Msg";
    public static final String IF_Login="IF_Login";
    public static final String IF_Logout="IF_Logout";

    public static final String IF_Deposit_Suc="IF_Deposit_Suc";

    public static final String IF_OrderListRefresh="IF_OrderListRefresh";
}
