/*
 * Gathers, as static strings, the relative request paths the app uses, grouped under banner
 * comments into app start-up, payment channels, venue booking and refunds, courses, account and
 * SMS codes, wallet, and card orders. Each value is a path with no host, so a caller must join it
 * to a base address kept elsewhere. The entries ending in .html name pages rather than plain
 * action paths. Nothing here is computed; each field is only read where a request is built.
 */
package com.misarix.dx.refactoring.data;

/**
 * Most fields are static final and set from a literal, so Java treats them as compile-time
 * constants and copies their values into the classes that use them; after changing one, those
 * callers must be recompiled too. The four fields near the top, walletRechargeAmountList,
 * orderAppWalletCreate, orderCoachCourseDetail and userResetTel, are static but not final, so they
 * are read at run time and any code can reassign them, which changes what every later reader gets.
 * orderAppWalletCreate and GET_ORDER_APP_WALLET_CREATE hold the same path, so editing one leaves
 * the other as it was.
 */
public class ParamsUtils {
    /**
     * APP启动初始化参数
     */
    public static final String GET_APP_INIT = "app/init";

    /**
     * 保存基本信息
     */
    public static final String GET_BASEINFO = "user/saveBaseInfo";
    /**
     * 钱包充值及优惠列表
     */
    public static String walletRechargeAmountList = "wallet/rechargeAmount/list";

    /**钱包充值*/
    public static String orderAppWalletCreate = "order/app/wallet/create";
    /**
     * 单次包课
     */
    public static String orderCoachCourseDetail = "order/coach/course/detail";

    /**
     * 更换手机号
     */
    public static String userResetTel = "user/resetTel";

    /** =====================================获取支付基础参数======================================== */
    /**
     * 支持的三方支付渠道
     */
    public final static String GET_ORDER_PAYMENT_LIST="order/payment/list";
    /**
     * 支持的三方支付渠道 甘泉余额
     */
    public final static String GET_ORDER_PAYMENT_WALLET="order/payment/wallet";
    /**
     * 支持的三方支付渠道 运动超卡
     */
    public final static String GET_ORDER_PAYMENT_CARD="order/payment/club_card";
    /**
     * 获取支付宝支付基础参数
     */
    public final static String GET_ALIPAYMENT_PARAM="order/payment/alipay/get_payment_param";
    /**
     * 获取微信支付基础参数
     */
    public final static String GET_WECHAT_PAYMENT_PARAM="order/payment/weixin/get_payment_param";


    /** =====================================球场的包场和购票退款======================================== */
    /**
     * 定时场下单
     */
    public final static String GET_ORDER_VENUE_SITE_CREATE="order/venue/site/full_court/create";
    /**
     * 定时场预览
     */
    public final static String GET_ORDER_VENUE_SITE_PREVIEW="order/venue/site/full_court/preview";
    /**
     * 定时场退款
     */
    public final static String GET_ORDER_VENUE_SITE_DETAIL = "order/venue/site/detail";
    /**
     * 购票下单
     */
    public final static String GET_ORDER_VENUE_TICKET_CREATE="order/venue/ticket/create";
    /**
     * 购票预览
     */
    public final static String GET_ORDER_VENUE_TICKET_PREVIEW="order/venue/ticket/preview";
    /**
     * 购票退款
     */
    public final static String GET_ORDER_VENUE_TICKET_DETAIL= "order/venue/ticket/detail";
    /**
     * 钱包充值
     */
    public final static String GET_ORDER_APP_WALLET_CREATE= "order/app/wallet/create";
    /**
     * 退款列表
     */
    public final static String GET_ORDER_REFUND_INDEX= "order/refund/index";
    /**
     * 退款订单详情
     */
    public final static String GET_ORDER_REFUND_DETAIL= "order/refund/detail";
    /**
     * 退款注意事项
     */
    public final static String GET_SITE_ORDER_INSTRUCTION= "h/notice/site_order_instruction.html";

    /**
     * 场地订单详情
     */
    public final static String GET_ORDER_VENUE_ORDER_DETAIL= "order/venue/course/order_detail";
    /**
     * 获取场地状态
     */
    public final static String GET_VENUE_SITE_STATUS= "venue/site/status";






    /**课程列表*/
    public final static String GET_COACH_ORDER_LIST="order/coach/course/list";
    /**获取课程列表list*/
    public final static String GET_COURSE_LIST = "activity/course/courseActivityList";
    /**获取课程列表详情*/
    public final static String GET_COURSE_ACTIVITY_LIST = "activity/course/courseList";
    /**
     * 分享课程详情页
     * */
    public final static String GET_SHARE_COURSE_ACTIVITY = "share/courseactivity";


    /**登录*/
    public final static String GET_LOGIN = "user/login";
    /** 安全评分 */
    public static final String GET_SECURITY = "security/sc";
    /**重置密码*/
    public final static String GET_RESET_PWD = "user/resetPWD";
    /**重置支付密码*/
    public final static String GET_RESET_PAY = "user/resetWalletPwd";
    /**注册*/
    public final static String GET_REGISTER = "user/register";
    /**保存位置信息*/
    public final static String GET_POSITIONINFO = "user/savePositionInfo";

    /**获取短信验证码*/
    public final static String GET_SMSVERIFYCODE = "user/sms_verify_code";
    /**获取短信验证码-重置支付密码*/
    public final static String GET_SMSVERIFYCODE_PAY = "user/getSmsVerifyCodeForResetWalletPwd";
    /**获取短信验证码-重置密码*/
    public final static String GET_SMSVERIFYCODE_PWD = "user/getSmsVerifyCodeForResetPwd";

    /** 获取我的钱包甘全余额 */
    public static final String GET_WALLET_BALANCE = "wallet/balance";
    /** 获取我的钱包甘全二维码 */
    public static final String GET_WALLET_QRCODE = "wallet/qrcode";
    /** 获取我的钱包充值记录 */
    public static final String GET_WALLET_RECHARGE_LIST = "wallet/recharge/list";
    /** 获取我的钱包收支记录 */
    public static final String GET_WALLET_TRANSACTION_LIST = "wallet/transaction/list";
    /** 获取我的收支记录浏览器端URL地址 */
    public static final String GET_WALLET_INSTRUCTION = "h/notice/dojoy_wallet_instruction.html";

    /** 获取保险详情html*/
    public static final String GET_INSURANCE_INFO = "share/insuranceInfo.html";



    /** =====================================支持次卡的课程下单======================================== */
    /**
     * 支持按次卡的课程下单（详情）
     */
    public final static String TIMES_ORDER_DETAIL="card/times/order/detail";
    /**
     * 支持包月卡的课程下单（详情）
     */
    public final static String MONTHS_ORDER_DETAIL="card/months/order/detail";
    /**
     * 场馆的充值卡下单（详情）
     */
    public final static String VENUE_ORDER_DETAIL="venue/rechargeCard/order/detail";
}
