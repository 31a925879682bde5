/*
 * Holds a product list with its count string; the count is set separately, so nothing here keeps
 * it equal to the list size.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerProductListVo extends BaseVo {
	private String count;
	private List<ManagerProductItemVo> productList;
	
	public String getCount() {
		return count;
	}
	public List<ManagerProductItemVo> getProductList() {
		return productList;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setProductList(List<ManagerProductItemVo> productList) {
		this.productList = productList;
	}
}
