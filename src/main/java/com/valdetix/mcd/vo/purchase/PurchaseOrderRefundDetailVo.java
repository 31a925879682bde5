/*
 * Refund detail for an order: order number, refundApplyTime and vertifyTime, the refunded product
 * lines, status, amount, uploaded picture URL, reject reason and remark. All are strings or a list
 * kept as given, with no checks linking status to the other fields.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchaseOrderRefundDetailVo extends BaseVo {
    // 订单号
    private String number;
    // 申请时间
    private String refundApplyTime;
    // 商品信息
    private List<PurchaseOrderProductItemVo> productList;
    // 退款状态
    private String refundStatus;
    // 审批时间
    private String vertifyTime;
    // 退款金额
    private String refundPrice;
    // 上传截图
    private String refundPicUrl;
    // 拒绝原因
    private String rejectContent;
    // 备注
    private String remark;

    public String getNumber() {
        return number;
    }

    /**
     * Returned as stored text, with no date format applied, the same as refundApplyTime.
     */
    public String getVertifyTime() {
        return vertifyTime;
    }

    public String getRefundApplyTime() {
        return refundApplyTime;
    }

    /**
     * Same PurchaseOrderProductItemVo type as the order detail, so one product line can appear in
     * both.
     */
    public List<PurchaseOrderProductItemVo> getProductList() {
        return productList;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    /**
     * Amount kept as text; it is not derived from the product lines' prices.
     */
    public String getRefundPrice() {
        return refundPrice;
    }

    public String getRefundPicUrl() {
        return refundPicUrl;
    }

    /**
     * May be null whatever refundStatus holds, since the two are set separately.
     */
    public String getRejectContent() {
        return rejectContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setVertifyTime(String vertifyTime) {
        this.vertifyTime = vertifyTime;
    }

    public void setRefundApplyTime(String refundApplyTime) {
        this.refundApplyTime = refundApplyTime;
    }

    public void setProductList(List<PurchaseOrderProductItemVo> productList) {
        this.productList = productList;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public void setRefundPicUrl(String refundPicUrl) {
        this.refundPicUrl = refundPicUrl;
    }

    public void setRejectContent(String rejectContent) {
        this.rejectContent = rejectContent;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
