/*
 * One package within an order: package ids, number, status and refund status, courier details, the
 * products it holds and an express URL. Fields are plain strings or a list stored as given, and
 * PurchaseOrderDetailVo keeps a list of these alongside its own top-level product list and express
 * text.
 */
package com.valdetix.mcd.vo.purchase;

import java.util.List;

public class PurchaseOrderPackageItemVo {
    // 包裹名字
    private String packageName;
    // 包裹订单Id
    private String packageOrderId;
    // 包裹单号
    private String packageOrderNumber;
    // 包裹状态
    private String packageStatus;
    // 包裹退款状态
    private String packageRefundStatus;
    // 快递单号
    private String expressNo;
    // 快递id
    private String expressId;
    // 快递公司
    private String expressName;
    // 快递信息
    private String expressInfo;
    // 商品列表
    private List<PurchaseOrderProductItemVo> productList;
    /**
     * Paired with expressInfo; the detail object holds a separate order-level expressUrl, which
     * this class does not read.
     */
    private String expressUrl;

    public String getExpressUrl() {
        return expressUrl;
    }

    public void setExpressUrl(String expressUrl) {
        this.expressUrl = expressUrl;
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

    /**
     * packageStatus and packageRefundStatus are separate strings with no rule linking them here.
     */
    public String getPackageStatus() {
        return packageStatus;
    }

    public String getPackageRefundStatus() {
        return packageRefundStatus;
    }

    /**
     * expressNo, expressId and expressName are set independently, so a package may carry some
     * without the others.
     */
    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressInfo() {
        return expressInfo;
    }

    /**
     * Holds PurchaseOrderProductItemVo lines, the same type as the order-level productList.
     */
    public List<PurchaseOrderProductItemVo> getProductList() {
        return productList;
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

    public void setPackageStatus(String packageStatus) {
        this.packageStatus = packageStatus;
    }

    public void setPackageRefundStatus(String packageRefundStatus) {
        this.packageRefundStatus = packageRefundStatus;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressInfo(String expressInfo) {
        this.expressInfo = expressInfo;
    }

    /**
     * Stores the list reference itself, so edits to the passed list stay visible here.
     */
    public void setProductList(List<PurchaseOrderProductItemVo> productList) {
        this.productList = productList;
    }
}
