/*
 * Holds the WeChat payment parameters exactly as the server returns them, mapped from JSON by
 * fastjson.
 */
package com.misarix.dx.refactoring.data.datainfo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

/**
 * The server-signed WeChat payment request of an order (order/payment/weixin/get_payment_param).
 */
@Data
public class WechatPayResParamInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword, so the JSON key is mapped onto a field with a different name.
     */
    @JSONField(name = "package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
}
