/*
 * Plain data holder for one ledger entry; FundRecordMainListAdapter reads its content, amount,
 * record type, status and creation time. Only the canThawTime and createTime getters turn null
 * into 0, and every other getter returns the stored value, null included. toString prints the raw
 * fields.
 */
package com.misarix.dx.club.withdraw.models;

public class FundRecord {

    private Long assetRecordID;//账户流水ID
    private Integer userID;//用户ID
    private String content;//资产对象内容
    private Double amount;//资产对象交易金额
    private Integer recordType;//资产对象交易类型
    private Integer businessType;//业务类型
    private String orderNo;//唯一流水号
    private Integer status;//流水状态
    private Long canThawTime;//冻结资产过后，可以解冻的时间
    private Long createTime;//创建时间

    public Long getAssetRecordID() {
        return assetRecordID;
    }

    public Integer getUserID() {
        return userID;
    }

    public String getContent() {
        return content;
    }

    /**
     * Can return null; concatenated into display text, a null amount shows as the word null.
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * Can return null; a switch on this value unboxes it and throws for null.
     */
    public Integer getRecordType() {
        return recordType;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCanThawTime() {
        // Null becomes 0L because the int literal is widened to long by numeric promotion in the
        // ternary.
        return canThawTime == null ? 0 : canThawTime;
    }

    public Long getCreateTime() {
        // The list adapter multiplies this value by 1000, treating it as seconds; the zero default
        // keeps that multiplication from unboxing a null.
        return createTime == null ? 0 : createTime;
    }

    public void setAssetRecordID(Long assetRecordID) {
        this.assetRecordID = assetRecordID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCanThawTime(Long canThawTime) {
        this.canThawTime = canThawTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so missing times print as
        // null, not 0.
        return "FundRecord{" +
                "assetRecordID=" + assetRecordID +
                ", userID=" + userID +
                ", content='" + content + '\'' +
                ", amount=" + amount +
                ", recordType=" + recordType +
                ", businessType=" + businessType +
                ", orderNo='" + orderNo + '\'' +
                ", status=" + status +
                ", canThawTime=" + canThawTime +
                ", createTime=" + createTime +
                '}';
    }
}
