/*
 * Summary of one order in a list: ids, status, price, item count, refund state and an upload
 * result, plus its products as PurchaseProductItemVo entries. It extends BaseItemVo and adds only
 * plain accessors, and PurchaseOrderListVo collects these items in its orderList.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseItemVo;

import java.util.List;

public class PurchaseOrderItemVo extends BaseItemVo {
    private String orderId;
    private String number;
    private String orderStatus;
    /**
     * Held as text, like totalProductCount, so sums or comparisons need parsing first.
     */
    private String price;
    private String totalProductCount;
    /**
     * A different element type from PurchaseOrderProductItemVo, which the detail and refund
     * objects use.
     */
    private List<PurchaseProductItemVo> productList;
    /**
     * Stored as text with no value set defined here; readers compare strings.
     */
    private String uploadPayResult;
    private String refundStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalProductCount() {
        return totalProductCount;
    }

    public List<PurchaseProductItemVo> getProductList() {
        return productList;
    }

    public String getUploadPayResult() {
        return uploadPayResult;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTotalProductCount(String totalProductCount) {
        this.totalProductCount = totalProductCount;
    }

    public void setProductList(List<PurchaseProductItemVo> productList) {
        this.productList = productList;
    }

    public void setUploadPayResult(String uploadPayResult) {
        this.uploadPayResult = uploadPayResult;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }
}
