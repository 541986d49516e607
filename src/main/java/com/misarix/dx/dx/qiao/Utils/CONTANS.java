/*
 * Holds request path strings as public constants, each relative with no leading slash, grouped
 * under user, order and venue prefixes.
 */
package com.misarix.dx.dx.qiao.Utils;

/**
 * Only static final Strings live here, so the class is never meant to hold state. ORDER is a bare
 * prefix that several other paths begin with.
 */
public class CONTANS {
    //绑定
    public static final String BINDRING = "user/bindBraceletNFCCode";
    //解绑定
    public static final String UNBINDRING = "user/unbindBraceletNFCCode";
    //查看是否绑定
    public static final String BRACELETNFCCODE = "user/getBraceletNFCCode";
    //动亨钱包详情
    public static final String WALLETDETAIL = "order/app/wallet/detail";
    //动亨快预约详情
    public static final String QUICKPAYDETAIL = "order/venue/taiqian/queryQuickPayDetail";
    //活动订单
    public static final String CLUBDETAIL = "order/activity/detail";

    //钱包是否设置密码
    public static final String ISSETWALLETPWD = "user/isSetWalletPwd";

    //立即评价 订单详情
    public static final String COMMENT_ORDER = "venue/comment/order";
    //订单
    public static final String ORDER = "order";
    //订单列表
    public static final String ORDERLIST = "order/list";
    //取消订单
    public static final String ORDER_CANCEL = "order/cancel";
    //订单申请退款
    public static final String ORDER_REFUND = "order/refund";
    //删除订单
    public static final String ORDER_DELETE = "order/delete";
    //课程订单可用订单列表
    public static final String EFFECTLIST = "order/effective/list";
    //体验使用-订单信息
    public static final String ORDER_DETAIL= "order/venue/course/order_detail";
    //体验使用- 核销订单详情
    public static final String SITE_DETAIL = "order/venue/site/detail";
    //体验使用 -核销订单评论
    public static final String SITE_COMMENT = "order/venue/site/comment";
    //体验使用 -评课
    public static final String COURSE_COMMENT = "order/venue/course/comment";
    //体验使用 - 核销门票评论
    public static final String TICKET_COMMENT = "order/venue/ticket/comment";
}
