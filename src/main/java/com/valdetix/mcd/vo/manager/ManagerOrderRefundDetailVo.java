/*
 * Holds one refund view for an order: the order number, refund amount, a picture url, apply and
 * vertify times, status, remark, reject reason, a flag and product rows. All scalar values are
 * Strings passed through unchanged, so the amount keeps its text form and times keep the
 * producer's format.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerOrderRefundDetailVo extends BaseVo {
    private String number;
    /**
     * refundPrice is text, so 8.00 stays 8.00. Any arithmetic needs parsing first and must handle
     * null.
     */
    private String refundPrice;
    private String refundPicUrl;
    private String vertifyTime;
    /**
     * refundApplyTime and vertifyTime are set separately, and no order between them is checked
     * here.
     */
    private String refundApplyTime;
    private String refundStatus;
    private String remark;
    private String rejectContent;
    /**
     * hasOrderRefund is a String flag, not a boolean, so an unset value is null rather than false.
     */
    private String hasOrderRefund;
    /**
     * The product rows use the same ManagerOrderProductItemVo type as the order detail and list
     * views.
     */
    private List<ManagerOrderProductItemVo> productList;

    public String getHasOrderRefund() {
        return hasOrderRefund;
    }

    public String getNumber() {
        return number;
    }

    public List<ManagerOrderProductItemVo> getProductList() {
        return productList;
    }

    public String getRefundApplyTime() {
        return refundApplyTime;
    }

    public String getRefundPicUrl() {
        return refundPicUrl;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRejectContent() {
        return rejectContent;
    }

    public String getRemark() {
        return remark;
    }

    public String getVertifyTime() {
        return vertifyTime;
    }

    public void setHasOrderRefund(String hasOrderRefund) {
        this.hasOrderRefund = hasOrderRefund;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProductList(List<ManagerOrderProductItemVo> productList) {
        this.productList = productList;
    }

    public void setRefundApplyTime(String refundApplyTime) {
        this.refundApplyTime = refundApplyTime;
    }

    public void setRefundPicUrl(String refundPicUrl) {
        this.refundPicUrl = refundPicUrl;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRejectContent(String rejectContent) {
        this.rejectContent = rejectContent;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVertifyTime(String vertifyTime) {
        this.vertifyTime = vertifyTime;
    }
}
