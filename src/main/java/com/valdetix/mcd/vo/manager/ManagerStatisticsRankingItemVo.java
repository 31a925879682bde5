/*
 * Carries one row of a sales ranking: its place, the city, type, product or merchant being ranked,
 * and that entry's sales amount and count. Every value is a string, so ranks and totals must be
 * parsed before they are sorted or added. Any field that the ranking type does not fill stays
 * null.
 */
package com.valdetix.mcd.vo.manager;

/**
 * 统计榜单条目。Which name fields are filled depends on the ranking type.
 */
public class ManagerStatisticsRankingItemVo {
	/**
	 * The rank is text, so comparing ranks as strings puts them out of order: "10" sorts before
	 * "2".
	 */
	private String number;// 排名
	private String cityId;// 城市id
	private String cityName;// 城市名称
	private String typeName;// 类型名称
	private String productId;// 商品id
	private String productName;// 商品名称
	private String merchantId;// 商户id
	private String merchantName;// 商户名称
	private String belongMerchantId;// 平台公司id
	private String belongMerchantName;// 所属平台公司
	/**
	 * Summing rows means parsing each amount first, e.g. "120.50" plus "79.50" gives 200.00.
	 */
	private String totalPrice;// 销售额
	private String totalCount;// 销量

	public String getNumber() {
		return number;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getBelongMerchantId() {
		return belongMerchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getBelongMerchantName() {
		return belongMerchantName;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setBelongMerchantName(String belongMerchantName) {
		this.belongMerchantName = belongMerchantName;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
