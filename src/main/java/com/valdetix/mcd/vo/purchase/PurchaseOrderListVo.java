/*
 * Order list page: a count, three tallies and the PurchaseOrderItemVo entries.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchaseOrderListVo extends BaseVo {
    /**
     * Unlike the String counts in the other list objects this is an int, so it defaults to 0
     * rather than null and needs no parsing.
     */
    private int count;
    /**
     * shipNum, shippedNum and refundNum are Strings stored as given; none is derived from
     * orderList.
     */
    private String shipNum;
    private String shippedNum;
    private String refundNum;
    private List<PurchaseOrderItemVo> orderList;

    public int getCount() {
        return count;
    }

    public List<PurchaseOrderItemVo> getOrderList() {
        return orderList;
    }

    public String getShipNum() {
        return shipNum;
    }

    public String getShippedNum() {
        return shippedNum;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderList(List<PurchaseOrderItemVo> orderList) {
        this.orderList = orderList;
    }

    public void setShipNum(String shipNum) {
        this.shipNum = shipNum;
    }

    public void setShippedNum(String shippedNum) {
        this.shippedNum = shippedNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }
}
