/*
 * Holds the shared key string "orderNo" as a public constant.
 */
package com.misarix.dx.dx.qiao.Utils;

public class TextUtil {
    /**
     * 订单详情入参
     */
    public static final String OrderNo = "orderNo";
}
