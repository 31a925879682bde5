/*
 * Carries the order-submit response, whose only field of its own is the new order's id as a
 * string.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

/**
 * 提交订单 response.
 */
public class PurchaseSubmitOrderVo extends BaseVo {
    private String orderId;// 订单id

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
