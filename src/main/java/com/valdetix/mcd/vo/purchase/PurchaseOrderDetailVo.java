/*
 * Order detail payload grouping delivery contact fields, express text, display rows, product lines
 * and packages with basic order fields such as status, number, price and refund state. Every value
 * is a String or a list stored as given, with no parsing, defaults or cross-checks, so readers
 * must interpret statuses, times and amounts themselves. Top-level expressInfo and expressUrl live
 * beside per-package copies in PurchaseOrderPackageItemVo, and nothing here keeps them consistent.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

/**
 * Setters store whole lists by reference, so later changes to a passed list show through the
 * getters.
 */
public class PurchaseOrderDetailVo extends BaseVo {
    // 收货信息
    // 收货人
    private String contactName;
    // 收货人手机
    private String contactPhone;
    // 收货地址
    private String contactAddress;
    // 快递信息
    private String expressInfo;
    // 订单信息
    private List<PurchaseOrderInfoItemVo> orderInfo;
    // 商品信息
    private List<PurchaseOrderProductItemVo> productList;
    // 包裹订单
    private List<PurchaseOrderPackageItemVo> packageList;
    /**
     * Kept as plain text next to expressInfo; PurchaseOrderPackageItemVo carries its own
     * expressUrl per package.
     */
    private String expressUrl;

    // 基本信息
    private String orderId;
    // 订单状态
    private String orderStatus;
    // 订单号
    private String number;
    // 支付金额
    private String payPrice;
    // 是否可退款
    private String canRefund;
    // 退款状态
    private String refundStatus;
    // 订单时间
    private String orderTime;
    // 拒绝原因
    private String rejectContent;
    // 关闭类型
    private String cancelType;
    // 关闭时间
    private String cancelTime;
    // 发货时间
    private String shipTime;
    // 上传截图时间
    private String payPicTime;
    // 上传截图
    private String payPicUrl;

    /**
     * Returned exactly as set; no date format is imposed, and the same holds for cancelTime,
     * shipTime and payPicTime.
     */
    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Free text; no mapping to close reasons exists in this class.
     */
    public String getCancelType() {
        return cancelType;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getPayPicTime() {
        return payPicTime;
    }

    public String getPayPicUrl() {
        return payPicUrl;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setPayPicTime(String payPicTime) {
        this.payPicTime = payPicTime;
    }

    public void setPayPicUrl(String payPicUrl) {
        this.payPicUrl = payPicUrl;
    }

    /**
     * Null until setPackageList runs; an order may also carry products at top level through
     * productList.
     */
    public List<PurchaseOrderPackageItemVo> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PurchaseOrderPackageItemVo> packageList) {
        this.packageList = packageList;
    }

    /**
     * A String rather than a boolean, so callers compare its text to decide whether a refund is
     * offered.
     */
    public String getCanRefund() {
        return canRefund;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRejectContent() {
        return rejectContent;
    }

    public void setCanRefund(String canRefund) {
        this.canRefund = canRefund;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRejectContent(String rejectContent) {
        this.rejectContent = rejectContent;
    }

    public String getShipTime() {
        return shipTime;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExpressUrl() {
        return expressUrl;
    }

    public void setExpressUrl(String expressUrl) {
        this.expressUrl = expressUrl;
    }

    /**
     * Status text is independent of refundStatus; both are stored and returned unchanged.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Amount held as text, so arithmetic needs parsing by the caller.
     */
    public String getPayPrice() {
        return payPrice;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(String expressInfo) {
        this.expressInfo = expressInfo;
    }

    /**
     * Each PurchaseOrderInfoItemVo supplies a title, content and content colour for one display
     * row.
     */
    public List<PurchaseOrderInfoItemVo> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(List<PurchaseOrderInfoItemVo> orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Uses PurchaseOrderProductItemVo, the same item type as each package's productList.
     */
    public List<PurchaseOrderProductItemVo> getProductList() {
        return productList;
    }

    public void setProductList(List<PurchaseOrderProductItemVo> productList) {
        this.productList = productList;
    }
}
