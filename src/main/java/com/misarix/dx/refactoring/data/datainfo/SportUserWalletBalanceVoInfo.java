/*
 * Holds a user's wallet balance, read as 0.0 when null, plus a primitive flag that defaults to
 * false.
 */
package com.misarix.dx.refactoring.data.datainfo;

/**
 * 钱包余额信息
 */
public class SportUserWalletBalanceVoInfo {
    /**
     * 钱包余额
     */
    private Double walletBalance;

    /**
     * 是否已创建联赛
     */
    private boolean hasCreateLeague;

    public Double getWalletBalance() {
        return (walletBalance==null?0.0:walletBalance);
    }

    public void setWalletBalance(Double walletBalance) {
        this.walletBalance = walletBalance;
    }

    public boolean isHasCreateLeague() {
        return hasCreateLeague;
    }

    public void setHasCreateLeague(boolean hasCreateLeague) {
        this.hasCreateLeague = hasCreateLeague;
    }
}
