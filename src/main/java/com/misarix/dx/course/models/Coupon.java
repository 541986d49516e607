/*
 * Serializable coupon offered when ordering; couponReceiveID names the received coupon in the
 * order, and the text fields are shown to the user.
 */
package com.misarix.dx.course.models;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 优惠券；receivedAmount 是用券后应付的金额
 */
@Getter
@Setter
@NoArgsConstructor
public class Coupon implements Serializable {
    Integer couponReceiveID;//领取记录id，下单时传
    String shortName;//简称，如“满减”
    String couponName;
    String couponDesc;
    String periodDesc;//有效期说明
    String rule;//使用规则
    Double receivedAmount;//用券后金额
}
