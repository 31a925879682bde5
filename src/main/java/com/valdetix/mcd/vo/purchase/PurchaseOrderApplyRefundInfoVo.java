/*
 * Wraps a list of PurchaseOrderProductItemVo lines, the same item type the order and refund detail
 * objects use.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchaseOrderApplyRefundInfoVo extends BaseVo {
    private List<PurchaseOrderProductItemVo> productList;

    public List<PurchaseOrderProductItemVo> getProductList() {
        return productList;
    }

    public void setProductList(List<PurchaseOrderProductItemVo> productList) {
        this.productList = productList;
    }
}
