/*
 * Pairs a product list with a store list in one value object extending BaseVo, with plain getters
 * and setters.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerOrderStoreProductListVo extends BaseVo {
	private List<ManagerProductItemVo> productList;
	/**
	 * Both lists start null and stay null until their setter is called.
	 */
	private List<ManagerStoreItemVo> storeList;
	
	public List<ManagerProductItemVo> getProductList() {
		return productList;
	}
	public List<ManagerStoreItemVo> getStoreList() {
		return storeList;
	}
	public void setProductList(List<ManagerProductItemVo> productList) {
		this.productList = productList;
	}
	public void setStoreList(List<ManagerStoreItemVo> storeList) {
		this.storeList = storeList;
	}
}
