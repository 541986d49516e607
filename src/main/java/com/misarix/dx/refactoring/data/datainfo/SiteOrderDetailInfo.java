/*
 * Describes one court-booking order as read back for display. It holds venue name, id and photo,
 * order and payment status codes, a verify code, total and paid amounts, booking and creation
 * times, a list of booked court lines, and insurance details. The class and its nested line type
 * are Serializable. Java serialization also needs the list implementations and the imported
 * insurance types to be serializable whenever they are non-null. Every getter returns the stored
 * value as is, null included, with no 0 fallback.
 */
package com.misarix.dx.refactoring.data.datainfo;

import com.misarix.dx.dx.qiao.data.InsuranceUsersInfo;
import com.misarix.dx.dx.qiao.data.InsuredMessageSummaryInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 场地订单详情信息
 */
public class SiteOrderDetailInfo implements Serializable {
    /**
     * 场馆名称
     */
    private String venueName;

    /**
     * 支付状态
     */
    private Integer paymentStatus;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 订单描述
     */
    private String orderDesc;

    /**
     * 场馆Id
     */
    private Integer venueID;

    /**
     * 场馆图片
     */
    private String venuePhoto;

    /**
     * 核销码
     */
    private String verifyCode;

    /**
     * 订单状态
     */
    private Integer orderStatus;

    /**
     * 支付类型
     */
    private Integer paymentType;

    /**
     * 总金额
     */
    private Double totalAmount;

    /**
     * 支付金额
     */
    private Double paymentAmount;

    /**
     * 预约时间
     */
    private Long bookDate;

    /**
     * 订单创建时间
     */
    private Long createTime;

    /**
     * 支付明细信息
     */
    private List<SiteOrderDetailList> siteList;



    /**
     * 被保险人
     */
    private List<InsuranceUsersInfo> insuranceUsers;

    /**
     * 保险费用
     */
    private Double insuranceCosts;

    /**
     * 保险概要信息
     */
    private InsuredMessageSummaryInfo insuredMessageSummaryVo;


    /**
     * 是否可控灯
     */
    private Integer haveLampCtrl;

    /**
     * haveLampCtrl is an Integer flag rather than a boolean, so it can also be null when absent.
     */
    public Integer getHaveLampCtrl() {
        return haveLampCtrl;
    }

    public void setHaveLampCtrl(Integer haveLampCtrl) {
        this.haveLampCtrl = haveLampCtrl;
    }

    /**
     * insuranceCosts is kept apart from totalAmount and paymentAmount; nothing here adds it into
     * either.
     */
    public Double getInsuranceCosts() {
        return insuranceCosts;
    }

    public void setInsuranceCosts(Double insuranceCosts) {
        this.insuranceCosts = insuranceCosts;
    }

    public InsuredMessageSummaryInfo getInsuredMessageSummaryVo() {
        return insuredMessageSummaryVo;
    }

    public void setInsuredMessageSummaryVo(InsuredMessageSummaryInfo insuredMessageSummaryVo) {
        this.insuredMessageSummaryVo = insuredMessageSummaryVo;
    }

    public List<InsuranceUsersInfo> getInsuranceUsers() {
        return insuranceUsers;
    }

    public void setInsuranceUsers(List<InsuranceUsersInfo> insuranceUsers) {
        this.insuranceUsers = insuranceUsers;
    }

    /**
     * paymentAmount and totalAmount are independent fields with no default, so either may be null
     * and callers must check before unboxing.
     */
    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    /**
     * paymentStatus and orderStatus are raw codes; this class does no mapping of them to names.
     */
    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public Integer getVenueID() {
        return venueID;
    }

    public void setVenueID(Integer venueID) {
        this.venueID = venueID;
    }

    public String getVenuePhoto() {
        return venuePhoto;
    }

    public void setVenuePhoto(String venuePhoto) {
        this.venuePhoto = venuePhoto;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<SiteOrderDetailList> getSiteList() {
        return siteList;
    }

    public void setSiteList(List<SiteOrderDetailList> siteList) {
        this.siteList = siteList;
    }

    /**
     * bookDate and createTime are plain Long values; nothing here fixes their unit or time zone,
     * and both may be null.
     */
    public Long getBookDate() {
        return bookDate;
    }

    public void setBookDate(Long bookDate) {
        this.bookDate = bookDate;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Serializable because instances sit inside siteList, and serializing the outer object also
     * serializes every list element.
     */
    public static class SiteOrderDetailList implements Serializable {
        /**
         * 场地名称
         */
        private String siteName;

        /**
         * 场地价格
         */
        private Double sitePrice;

        /**
         * 场地时段
         */
        private String siteHour;

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public Double getSitePrice() {
            return sitePrice;
        }

        public void setSitePrice(Double sitePrice) {
            this.sitePrice = sitePrice;
        }

        /**
         * siteHour is a String here, unlike the Integer hour in the court-grid cells, so it can
         * hold a formatted time span as given.
         */
        public String getSiteHour() {
            return siteHour;
        }

        public void setSiteHour(String siteHour) {
            this.siteHour = siteHour;
        }
    }
}
