/*
 * Holds one page of product items together with a total count.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchaseProductListVo extends BaseVo {
	/**
	 * The count is text set by the caller and is not derived from the size of productList.
	 */
	private String count;
	private List<PurchaseProductItemVo> productList;

	public String getCount() {
		return this.count;
	}

	public List<PurchaseProductItemVo> getProductList() {
		return this.productList;
	}

	public void setCount(final String count) {
		this.count = count;
	}

	public void setProductList(final List<PurchaseProductItemVo> productList) {
		this.productList = productList;
	}

}
