/*
 * Describes one wallet top-up option: its id, name, sale price and the amount credited to the
 * wallet. Numeric getters turn null into 0 or 0.0 without storing the fallback; the name is
 * returned as is.
 */
package com.misarix.dx.refactoring.data.datainfo;

/**
 * 体育钱包充值配置信息
 */
public class SportBalanceConfigVoInfo {

    /**
     * 主键id
     */
    private Integer balanceRechargeConfigID;

    /**
     * 配置名称
     */
    private String balanceConfigName;

    /**
     * 售价
     */
    private Double sellingPrice;

    /**
     * 钱包到账
     */
    private Double rechargeAmount;

    public Integer getBalanceRechargeConfigID() {
        return (balanceRechargeConfigID==null?0:balanceRechargeConfigID);
    }

    public void setBalanceRechargeConfigID(Integer balanceRechargeConfigID) {
        this.balanceRechargeConfigID = balanceRechargeConfigID;
    }

    public String getBalanceConfigName() {
        return balanceConfigName;
    }

    public void setBalanceConfigName(String balanceConfigName) {
        this.balanceConfigName = balanceConfigName;
    }

    /**
     * sellingPrice and rechargeAmount are independent. For example, a sale price of 100.0 with a
     * credit of 110.0 is returned exactly as stored, with nothing here checking or computing
     * either value.
     */
    public Double getSellingPrice() {
        return (sellingPrice==null?0.0:sellingPrice);
    }

    public void setSellingPrice(Double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Double getRechargeAmount() {
        return (rechargeAmount==null?0.0:rechargeAmount);
    }

    public void setRechargeAmount(Double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }
}
