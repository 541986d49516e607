/*
 * Carries the fields a coach-course order sends on to a payment step: ids, names, descriptions,
 * amounts, order number, notify address and payment type codes. It is Serializable, so instances
 * can be passed whole wherever Java serialization is used. Integer and Double getters turn null
 * into 0 or 0.0 without storing it. String getters return null unchanged.
 */
package com.misarix.dx.refactoring.data.datainfo;

import java.io.Serializable;

/**
 * 支付跳转至支付中心
 */
public class OrderCoachCourseInfo implements Serializable {
    /**
     * 异常时传值0
     */
    private Integer transactionID;

    /**
     * 异常时传值0
     */
    private Integer courseID;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 订单主题
     */
    private String subject;

    /**
     * 商品详情名称
     */
    private String detailName;

    /**
     * 商品描述
     */
    private String body;

    /**
     * 订单类型
     */
    private Integer orderFormFlag;

    /**
     * 订单类型名称
     */
    private String orderFormFlagName;

    /**
     * 商品价格
     */
    private Double price;

    /**
     * 订单总金额
     */
    private Double total_fee;

    /**
     * 订单号
     */
    private String ordenNo;

    /**
     * 业务实体类型
     */
    private Integer entityType;

    /**
     * 业务实体ID
     */
    private Integer itemID;

    /**
     * 商户订单号
     */
    private String outTradeNo;

    /**
     * 异步通知地址
     */
    private String notify_url;

    /**
     * 公共回传参数
     */
    private String it_b_pay;

    /**
     * 支付类型
     */
    private Integer paymentType;

    /**
     * 支付平台编号
     */
    private Integer paymentPlatform;

    /**
     * Reads null as 0 but leaves the field null, so serializing the object still writes null
     * rather than 0.
     */
    public Integer getTransactionID() {
        return (transactionID==null?0:transactionID);
    }

    public void setTransactionID(Integer transactionID) {
        this.transactionID = transactionID;
    }

    /**
     * Same rule as the transaction id: a missing course id and an explicit 0 look the same to any
     * caller of this getter.
     */
    public Integer getCourseID() {
        return (courseID==null?0:courseID);
    }

    public void setCourseID(Integer courseID) {
        this.courseID = courseID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getOrderFormFlag() {
        return orderFormFlag;
    }

    public void setOrderFormFlag(Integer orderFormFlag) {
        this.orderFormFlag = orderFormFlag;
    }

    public String getOrderFormFlagName() {
        return orderFormFlagName;
    }

    public void setOrderFormFlagName(String orderFormFlagName) {
        this.orderFormFlagName = orderFormFlagName;
    }

    /**
     * A missing price reads as 0.0, so from this getter an unset price cannot be told apart from a
     * free one.
     */
    public Double getPrice() {
        return (price==null?0.0:price);
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * total_fee is stored apart from price; nothing here derives it from price or checks that they
     * agree.
     */
    public Double getTotal_fee() {
        return (total_fee==null?0.0:total_fee);
    }

    public void setTotal_fee(Double total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * ordenNo and outTradeNo are two separate string fields with no defaults; either may be null.
     */
    public String getOrdenNo() {
        return ordenNo;
    }

    public void setOrdenNo(String ordenNo) {
        this.ordenNo = ordenNo;
    }

    /**
     * entityType and itemID both fall back to 0 on null, so 0 also stands for "not set".
     */
    public Integer getEntityType() {
        return (entityType==null?0:entityType);
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public Integer getItemID() {
        return (itemID==null?0:itemID);
    }

    public void setItemID(Integer itemID) {
        this.itemID = itemID;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    /**
     * notify_url and it_b_pay are passed through as given; null stays null.
     */
    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }

    /**
     * Both payment code getters return 0 for null, so 0 cannot be used as a real code without
     * clashing with "unset".
     */
    public Integer getPaymentType() {
        return (paymentType==null?0:paymentType);
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getPaymentPlatform() {
        return (paymentPlatform==null?0:paymentPlatform);
    }

    public void setPaymentPlatform(Integer paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }
}
