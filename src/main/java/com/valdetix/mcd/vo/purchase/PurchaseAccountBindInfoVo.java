/*
 * Plain mutable holder for bindAccount, xcxOriginId and xcxPath; each setter stores its argument
 * as given with no checks, so a field reads null until its setter has run.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

public class PurchaseAccountBindInfoVo extends BaseVo {
    private String bindAccount;
    private String xcxOriginId;
    private String xcxPath;

    public String getBindAccount() {
        return bindAccount;
    }

    public String getXcxOriginId() {
        return xcxOriginId;
    }

    public String getXcxPath() {
        return xcxPath;
    }

    public void setBindAccount(String bindAccount) {
        this.bindAccount = bindAccount;
    }

    public void setXcxOriginId(String xcxOriginId) {
        this.xcxOriginId = xcxOriginId;
    }

    public void setXcxPath(String xcxPath) {
        this.xcxPath = xcxPath;
    }
}
