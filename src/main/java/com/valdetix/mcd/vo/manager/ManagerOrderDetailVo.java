/*
 * Gathers what a manager view shows for one order: header data, refund state, an express record,
 * contact details, action flags, payment proof, shipping and transfer info, plus three nested
 * lists. productList holds ManagerOrderProductItemVo rows for the order as a whole. packageList
 * splits it into ManagerOrderPackageItemVo parts, each with its own express fields and product
 * rows. orderInfo holds title and content rows. Prices, times, flags and statuses are all plain
 * Strings passed through setters and getters without conversion.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerOrderDetailVo extends BaseVo {
    /**
     * number and orderId are separate fields. Nothing here derives one from the other, so both
     * must be set.
     */
    private String number;//订单编号
    /**
     * orderStatus is free text with no enum or range enforced, so any code the producer writes
     * passes through unchanged.
     */
    private String orderStatus;
    private String cancelTime;//取消时间
    private String cancelType;//取消方
    private String orderTime;
    /**
     * payPrice is a String, so it keeps the exact text it was given. For example, 12.50 stays
     * 12.50 rather than becoming 12.5, and any arithmetic needs parsing first.
     */
    private String payPrice;
    /**
     * These are order-level product rows. Each package in packageList has a separate productList,
     * and nothing here keeps the two in step.
     */
    private List<ManagerOrderProductItemVo> productList;


    /**
     * The refund fields belong to the order itself, while each package carries its own
     * packageRefundStatus.
     */
    private String refundStatus;
    private String refundMemberName;
    private String rejectContent;//备注拒绝原因
    /**
     * These express fields sit on the order itself, while each package in packageList holds its
     * own set of the same five fields. This class copies nothing between the two levels.
     */
    private String expressName;
    private String expressNo;
    private String expressInfo;
    private String expressUrl;


    private String contactName;
    private String contactPhone;
    private String contactAddress;
    /**
     * The hasOrder flags are Strings, not booleans, so a check must compare against the producer's
     * text. An unset flag is null.
     */
    private String hasOrderReview;
    private String hasOrderStore;
    private String hasOrderAudit;
    private String hasOrderShip;

    private String orderId;
    /**
     * payPicTime and payPicUrl are set independently, so one can be present without the other.
     */
    private String payPicTime;
    private String payPicUrl;
    /**
     * receiptTime and shipTime are text timestamps whose format is whatever the producer supplies.
     */
    private String receiptTime;
    private String shipTime;
    private String shipMerchantName;
    private String shipMemberName;
    /**
     * expressId sits apart from the express fields above, so setting expressName or expressNo does
     * not change it.
     */
    private String expressId;
    private String auditMemberName;


    /**
     * haveTransfer is a String flag paired with transferTime, and neither setter checks the other.
     */
    private String haveTransfer;
    private String transferTime;
    /**
     * belongMerchantName and merchantName are separate values with no link enforced here.
     */
    private String belongMerchantName;
    private String merchantName;

    /**
     * packageList and orderInfo stay null until set, so code reading them should check for null
     * before iterating.
     */
    private List<ManagerOrderPackageItemVo> packageList;
    private List<ManagerOrderInfoItemVo> orderInfo;

    public String getAuditMemberName() {
        return auditMemberName;
    }

    public String getBelongMerchantName() {
        return belongMerchantName;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCancelType() {
        return cancelType;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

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

    public String getHasOrderAudit() {
        return hasOrderAudit;
    }

    public String getHasOrderReview() {
        return hasOrderReview;
    }

    public String getHasOrderShip() {
        return hasOrderShip;
    }

    public String getHasOrderStore() {
        return hasOrderStore;
    }

    public String getHaveTransfer() {
        return haveTransfer;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<ManagerOrderInfoItemVo> getOrderInfo() {
        return orderInfo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public List<ManagerOrderPackageItemVo> getPackageList() {
        return packageList;
    }

    public String getPayPicTime() {
        return payPicTime;
    }

    public String getPayPicUrl() {
        return payPicUrl;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public List<ManagerOrderProductItemVo> getProductList() {
        return productList;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public String getRefundMemberName() {
        return refundMemberName;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRejectContent() {
        return rejectContent;
    }

    public String getShipMemberName() {
        return shipMemberName;
    }

    public String getShipMerchantName() {
        return shipMerchantName;
    }

    public String getShipTime() {
        return shipTime;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public void setAuditMemberName(String auditMemberName) {
        this.auditMemberName = auditMemberName;
    }

    public void setBelongMerchantName(String belongMerchantName) {
        this.belongMerchantName = belongMerchantName;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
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

    public void setHasOrderAudit(String hasOrderAudit) {
        this.hasOrderAudit = hasOrderAudit;
    }

    public void setHasOrderReview(String hasOrderReview) {
        this.hasOrderReview = hasOrderReview;
    }

    public void setHasOrderShip(String hasOrderShip) {
        this.hasOrderShip = hasOrderShip;
    }

    public void setHasOrderStore(String hasOrderStore) {
        this.hasOrderStore = hasOrderStore;
    }

    public void setHaveTransfer(String haveTransfer) {
        this.haveTransfer = haveTransfer;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * setOrderInfo keeps the caller's list, so rows added to it afterwards also appear in this
     * object.
     */
    public void setOrderInfo(List<ManagerOrderInfoItemVo> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPackageList(List<ManagerOrderPackageItemVo> packageList) {
        this.packageList = packageList;
    }

    public void setPayPicTime(String payPicTime) {
        this.payPicTime = payPicTime;
    }

    public void setPayPicUrl(String payPicUrl) {
        this.payPicUrl = payPicUrl;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setProductList(List<ManagerOrderProductItemVo> productList) {
        this.productList = productList;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public void setRefundMemberName(String refundMemberName) {
        this.refundMemberName = refundMemberName;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRejectContent(String rejectContent) {
        this.rejectContent = rejectContent;
    }

    public void setShipMemberName(String shipMemberName) {
        this.shipMemberName = shipMemberName;
    }

    public void setShipMerchantName(String shipMerchantName) {
        this.shipMerchantName = shipMerchantName;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }
}
