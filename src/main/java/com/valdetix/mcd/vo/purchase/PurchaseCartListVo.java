/*
 * Cart summary carrying two price strings next to the PurchaseCartItemVo list.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

/**
 * Neither price is computed here from productList; both hold whatever text a setter supplied, so
 * any total must come from the caller.
 */
public class PurchaseCartListVo extends BaseVo {
    // 商品总价
    private String preferencePrice;
    // 支付总价
    private String payPrice;
    // 商品列表
    private List<PurchaseCartItemVo> productList;

    /**
     * Returned as stored text, not a number.
     */
    public String getPayPrice() {
        return payPrice;
    }

    public String getPreferencePrice() {
        return preferencePrice;
    }

    public List<PurchaseCartItemVo> getProductList() {
        return productList;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPreferencePrice(String preferencePrice) {
        this.preferencePrice = preferencePrice;
    }

    public void setProductList(List<PurchaseCartItemVo> productList) {
        this.productList = productList;
    }
}
