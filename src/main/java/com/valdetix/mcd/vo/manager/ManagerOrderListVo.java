/*
 * Carries a list of ManagerOrderItemVo rows, a total, and separate tallies for audit, ship,
 * review, store and refund.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerOrderListVo extends BaseVo {
    /**
     * count is an int, so it defaults to 0 when unset, while the String tallies below default to
     * null.
     */
    private int count;
    /**
     * The tallies are independent of orderList and of count. Nothing here sums them or checks that
     * they add up.
     */
    private String auditNum;
    private String shipNum;
    private String reviewNum;
    private String storeNum;
    private String refundNum;
    /**
     * The setter keeps the caller's list reference, and an unset list is null, not empty.
     */
    private List<ManagerOrderItemVo> orderList;

    public String getAuditNum() {
        return auditNum;
    }

    public int getCount() {
        return count;
    }

    public List<ManagerOrderItemVo> getOrderList() {
        return orderList;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public String getReviewNum() {
        return reviewNum;
    }

    public String getShipNum() {
        return shipNum;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setAuditNum(String auditNum) {
        this.auditNum = auditNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderList(List<ManagerOrderItemVo> orderList) {
        this.orderList = orderList;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setShipNum(String shipNum) {
        this.shipNum = shipNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }
}
