/*
 * Holds four strings, activityUrl, boxCode, codeResult and productName, read and written through
 * plain accessors with no validation.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

public class PurchaseCodeInfoVo extends BaseVo {
    private String activityUrl;
    private String boxCode;
    /**
     * Stored as free text; no set of allowed values is enforced here, so callers compare the
     * string themselves.
     */
    private String codeResult;
    private String productName;

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public String getCodeResult() {
        return codeResult;
    }

    public String getProductName() {
        return productName;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public void setCodeResult(String codeResult) {
        this.codeResult = codeResult;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
