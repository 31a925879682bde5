/*
 * Describes one package within an order: its ids and name, the store, status and refund status,
 * the express details and its products. It is the element type of ManagerOrderDetailVo.packageList
 * and extends no other class, so it holds only its own twelve fields.
 */
package com.valdetix.mcd.vo.manager;

import java.util.List;

public class ManagerOrderPackageItemVo {
    /**
     * packageOrderId and packageOrderNumber are separate fields, and nothing here derives one from
     * the other.
     */
    private String packageOrderId;
    private String packageName;
    private String storeName;
    private String packageOrderNumber;//服务商订单号
    /**
     * packageStatus and packageRefundStatus are text codes kept per package, apart from the
     * order-level orderStatus and refundStatus.
     */
    private String packageStatus;
    private String packageRefundStatus;
    /**
     * These five express fields mirror the order-level ones on ManagerOrderDetailVo but are set
     * per package. No code here copies values between the two levels.
     */
    private String expressName;
    private String expressNo;
    private String expressInfo;
    private String expressUrl;
    private String expressId;
    /**
     * These are the products in this package only. The setter stores the given list reference, and
     * an unset list is null.
     */
    private List<ManagerOrderProductItemVo> productList;

    public String getExpressId() {
        return expressId;
    }

    public String getExpressInfo() {
        return expressInfo;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressUrl() {
        return expressUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageOrderId() {
        return packageOrderId;
    }

    public String getPackageOrderNumber() {
        return packageOrderNumber;
    }

    public String getPackageRefundStatus() {
        return packageRefundStatus;
    }

    public String getPackageStatus() {
        return packageStatus;
    }

    public List<ManagerOrderProductItemVo> getProductList() {
        return productList;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressInfo(String expressInfo) {
        this.expressInfo = expressInfo;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setExpressUrl(String expressUrl) {
        this.expressUrl = expressUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageOrderId(String packageOrderId) {
        this.packageOrderId = packageOrderId;
    }

    public void setPackageOrderNumber(String packageOrderNumber) {
        this.packageOrderNumber = packageOrderNumber;
    }

    public void setPackageRefundStatus(String packageRefundStatus) {
        this.packageRefundStatus = packageRefundStatus;
    }

    public void setPackageStatus(String packageStatus) {
        this.packageStatus = packageStatus;
    }

    public void setProductList(List<ManagerOrderProductItemVo> productList) {
        this.productList = productList;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
