/*
 * Carries the account totals response: the withdrawable balance and the accumulated total, both as
 * strings, alongside whatever BaseVo carries.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

/**
 * 记账汇总 (account summary) response.
 */
public class PurchaseAccountSummaryVo extends BaseVo {
    private String balance;// 可提现余额
    private String totalBalance;// 累计金额

    public String getBalance() {
        return balance;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }
}
