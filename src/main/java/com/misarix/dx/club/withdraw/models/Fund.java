/*
 * Holds one user's asset account figures. The getters for totalAsset, canCashAsset, frozenAsset
 * and createTime turn a missing value into zero, while the two ID getters return whatever was
 * stored, null included.
 */
package com.misarix.dx.club.withdraw.models;

public class Fund {
    private Integer assetID;//账户资产ID
    private Integer userID;//用户ID
    private Double totalAsset;//总资产
    private Double canCashAsset;//可提现资产
    private Double frozenAsset;//冻结资产
    private Long createTime;//创建时间

    public Integer getAssetID() {
        return assetID;
    }

    public void setAssetID(Integer assetID) {
        this.assetID = assetID;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Double getTotalAsset() {

        // The literal 0 is an int and the other branch is a Double, so numeric promotion makes the
        // expression a double that is boxed again: a null field yields 0.0, and null itself is
        // never unboxed.
        return totalAsset == null ? 0 : totalAsset;
    }

    public void setTotalAsset(Double totalAsset) {
        this.totalAsset = totalAsset;
    }

    public Double getCanCashAsset() {
        return canCashAsset == null ? 0 : canCashAsset;
    }

    public void setCanCashAsset(Double canCashAsset) {
        this.canCashAsset = canCashAsset;
    }

    public Double getFrozenAsset() {
        return frozenAsset == null ? 0 : frozenAsset;
    }

    public void setFrozenAsset(Double frozenAsset) {
        this.frozenAsset = frozenAsset;
    }

    public Long getCreateTime() {
        // The same pattern for Long: the int literal widens to long, so a null field yields 0L.
        return createTime == null ? 0 : createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
