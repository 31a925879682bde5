/*
 * Groups a provisional order for display: a delivery address, two price strings and the list of
 * products in the order.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.member.MemberContactItemVo;

import java.util.List;

public class PurchaseTempOrderVo extends BaseVo {
	/**
	 * Reuses the member contact item type for the delivery address instead of a type of its own.
	 */
	private MemberContactItemVo addressInfo;
	/**
	 * Both prices are text stored as set; nothing in this class computes them from productList or
	 * checks that they agree.
	 */
	private String payPrice;
	private String preferencePrice;
	private List<PurchaseOrderProductItemVo> productList;

	public MemberContactItemVo getAddressInfo() {
		return this.addressInfo;
	}

	public String getPayPrice() {
		return this.payPrice;
	}

	public String getPreferencePrice() {
		return this.preferencePrice;
	}

	public List<PurchaseOrderProductItemVo> getProductList() {
		return this.productList;
	}

	public void setAddressInfo(final MemberContactItemVo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public void setPayPrice(final String payPrice) {
		this.payPrice = payPrice;
	}

	public void setPreferencePrice(final String preferencePrice) {
		this.preferencePrice = preferencePrice;
	}

	public void setProductList(final List<PurchaseOrderProductItemVo> productList) {
		this.productList = productList;
	}
}
