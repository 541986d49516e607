/*
 * Quote shown before ordering a coach course: unit price, quantity, total, contact and the coupons
 * that may apply. couponList has no default, so it is null until set.
 */
package com.misarix.dx.coach.entity;

import com.misarix.dx.course.models.Coupon;

import java.util.ArrayList;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 教练课程下单前的报价
 */
@Getter
@Setter
@NoArgsConstructor
public class CoachLessonPreview {
    Integer coachCourseID;
    String orderTitle;//订单标题（课程名）
    String coachName;
    String address;//上课地址
    Double coursePrice;//单价
    Double totalAmount;//总价
    String userTel;//联系电话
    Integer purchaseQuantity;//购买数量
    ArrayList<Coupon> couponList;//可用优惠券
}
