/*
 * Holds the fields of a single product's detail view, all kept as strings exactly as they are set.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

public class PurchaseProductDetailVo extends BaseVo {
	/**
	 * Prices and the sold count stay text; nothing in this class parses, formats or checks them,
	 * so callers must convert them before doing arithmetic.
	 */
	private String name;// "name": 商品名,
	private String soldNum;// "soldNum": 销售数量,
	private String price;// "price": 现价,
	private String oriPrice;// "oriPrice": 原价,
	private String detail;// "detail": 详情,
	private String productId;
	/**
	 * A single String despite the plural name; this class does not split it or read its format.
	 */
	private String picUrls;

	public String getDetail() {
		return this.detail;
	}

	public String getName() {
		return this.name;
	}

	public String getOriPrice() {
		return this.oriPrice;
	}

	public String getPicUrls() {
		return this.picUrls;
	}

	public String getPrice() {
		return this.price;
	}

	public String getProductId() {
		return this.productId;
	}

	public String getSoldNum() {
		return this.soldNum;
	}

	public void setDetail(final String detail) {
		this.detail = detail;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setOriPrice(final String oriPrice) {
		this.oriPrice = oriPrice;
	}

	public void setPicUrls(final String picUrls) {
		this.picUrls = picUrls;
	}

	public void setPrice(final String price) {
		this.price = price;
	}

	public void setProductId(final String productId) {
		this.productId = productId;
	}

	public void setSoldNum(final String soldNum) {
		this.soldNum = soldNum;
	}

}
