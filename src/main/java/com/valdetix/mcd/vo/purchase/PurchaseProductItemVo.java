/*
 * Describes one product in a list, as a checkable item whose label is the product name.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

/**
 * Inherits its checked-item behaviour from BaseCheckedItemVo and supplies only the product fields
 * and the label text.
 */
public class PurchaseProductItemVo extends BaseCheckedItemVo {
	private String productId;// 商品id
	private String name;// 商品名
	/**
	 * Rating and review count are kept as text; nothing here converts them to numbers.
	 */
	private String star;// 评分
	private String starTotalCount;// 评论
	private String price;// 价格
	private String oriPrice;// 原价
	private String picUrl;// 图片地址

	/**
	 * Returns the name as the label, so anything that shows the base item's label shows the
	 * product name and sees null until setName is called.
	 */
	@Override
	public String getLabel() {
		return this.name;
	}

	public String getName() {
		return this.name;
	}

	public String getOriPrice() {
		return this.oriPrice;
	}

	public String getPicUrl() {
		return this.picUrl;
	}

	public String getPrice() {
		return this.price;
	}

	public String getProductId() {
		return this.productId;
	}

	public String getStar() {
		return this.star;
	}

	public String getStarTotalCount() {
		return this.starTotalCount;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Stores the argument in oriPrice even though the parameter is called originalPrice.
	 */
	public void setOriPrice(final String originalPrice) {
		this.oriPrice = originalPrice;
	}

	public void setPicUrl(final String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPrice(final String price) {
		this.price = price;
	}

	public void setProductId(final String productId) {
		this.productId = productId;
	}

	public void setStar(final String star) {
		this.star = star;
	}

	public void setStarTotalCount(final String starTotalCount) {
		this.starTotalCount = starTotalCount;
	}

}
