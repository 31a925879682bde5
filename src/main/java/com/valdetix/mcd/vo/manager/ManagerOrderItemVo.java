/*
 * Summarises one order in a manager list: number, time, two prices, type, status, merchant info,
 * refund and transfer state, a product count and the product rows. Every scalar value is a String,
 * so prices and counts keep the producer's exact text, and an unset one is null. It extends
 * BaseItemVo and is the element type of ManagerOrderListVo.orderList.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseItemVo;

import java.util.List;

public class ManagerOrderItemVo extends BaseItemVo {
    private String number;//订单编号
    private String orderTime;
    /**
     * price and purchasePrice are separate strings. Nothing here computes a difference or checks
     * one against the other.
     */
    private String price;//折扣价
    private String purchasePrice;//进货价
    /**
     * type and orderStatus are free text with no enum, so compare them as strings.
     */
    private String type;//订单类型
    private String orderStatus;//状态
    private String orderId;
    private String merchantInfo;//门店信息
    private String refundStatus;
    /**
     * totalProductCount is stored rather than derived from productList, so it can differ from the
     * list size if the two are set apart.
     */
    private String totalProductCount;
    /**
     * haveTransfer is a text flag like the one on ManagerOrderDetailVo.
     */
    private String haveTransfer;
    private List<ManagerOrderProductItemVo> productList;

    public String getHaveTransfer() {
        return haveTransfer;
    }

    public String getMerchantInfo() {
        return merchantInfo;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPrice() {
        return price;
    }

    public List<ManagerOrderProductItemVo> getProductList() {
        return productList;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getTotalProductCount() {
        return totalProductCount;
    }

    public String getType() {
        return type;
    }

    public void setHaveTransfer(String haveTransfer) {
        this.haveTransfer = haveTransfer;
    }

    public void setMerchantInfo(String merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductList(List<ManagerOrderProductItemVo> productList) {
        this.productList = productList;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setTotalProductCount(String totalProductCount) {
        this.totalProductCount = totalProductCount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
