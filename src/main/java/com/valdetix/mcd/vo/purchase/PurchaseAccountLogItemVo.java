/*
 * Holds one entry of the account history: a title, an amount, a remark and a time, each kept as a
 * string exactly as sent.
 */
package com.valdetix.mcd.vo.purchase;

/**
 * 账户明细条目。
 */
public class PurchaseAccountLogItemVo {
    private String title;// 标题
    /**
     * The amount is text, so formatting it or adding it to others requires parsing first.
     */
    private String balance;// 金额
    private String remark;// 备注
    private String createTime;// 时间

    public String getTitle() {
        return title;
    }

    public String getBalance() {
        return balance;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
