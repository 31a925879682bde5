/*
 * Result of a merchant apply-enter request: audit status, owning merchant name, reject text, and
 * the xcxOriginId and xcxPath pair also found in PurchaseAccountBindInfoVo.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

public class PurchaseMerchantApplyEnterResultVo extends BaseVo {
    /**
     * A String with no enumeration here, so status values are compared as text by whoever reads
     * it.
     */
    private String auditStatus;
    private String belongMerchantName;
    /**
     * Not tied to auditStatus by this class, so it may be null whatever the status holds.
     */
    private String rejectContent;
    private String xcxOriginId;
    private String xcxPath;

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getBelongMerchantName() {
        return belongMerchantName;
    }

    public String getRejectContent() {
        return rejectContent;
    }

    public String getXcxOriginId() {
        return xcxOriginId;
    }

    public String getXcxPath() {
        return xcxPath;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBelongMerchantName(String belongMerchantName) {
        this.belongMerchantName = belongMerchantName;
    }

    public void setRejectContent(String rejectContent) {
        this.rejectContent = rejectContent;
    }

    public void setXcxOriginId(String xcxOriginId) {
        this.xcxOriginId = xcxOriginId;
    }

    public void setXcxPath(String xcxPath) {
        this.xcxPath = xcxPath;
    }

}
