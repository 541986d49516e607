/*
 * Describes one wallet ledger entry: order type and number, amount, time, description, entry type
 * and the balance recorded with it. orderType, transactionAmount and walletBalance read as 0 or
 * 0.0 when null. The other getters return null unchanged.
 */
package com.misarix.dx.refactoring.data.datainfo;

public class WalletAccountTransactionInfo {
    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 流水交易金额
     */
    private Double transactionAmount;

    /**
     * 流水交易时间
     */
    private Long transactionTime;

    /**
     * 流水描述
     */
    private String transactionDesc;

    /**
     * 交易流水类型
     */
    private Integer transactionType;

    /**
     * 钱包余额
     */
    private Double walletBalance;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Null reads as 0 without being stored, so 0 doubles as "unset".
     */
    public Integer getOrderType() {
        return (orderType==null?0:orderType);
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Double getTransactionAmount() {
        return (transactionAmount==null?0.0:transactionAmount);
    }

    public void setTransactionAmount(Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * transactionTime has no default and no fixed unit here; it may be null.
     */
    public Long getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(Long transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getTransactionDesc() {
        return transactionDesc;
    }

    public void setTransactionDesc(String transactionDesc) {
        this.transactionDesc = transactionDesc;
    }

    /**
     * Unlike orderType, transactionType gets no fallback and can come back null.
     */
    public Integer getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * A null balance reads as 0.0, so from this getter an unset balance looks the same as an empty
     * wallet.
     */
    public Double getWalletBalance() {
        return (walletBalance==null?0.0:walletBalance);
    }

    public void setWalletBalance(Double walletBalance) {
        this.walletBalance = walletBalance;
    }
}
