/*
 * Describes one prize record: its icon, title, the bottle code it was won with, time, prize type,
 * amount and status, all kept as strings.
 */
package com.valdetix.mcd.vo.purchase;

/**
 * 中奖记录条目。
 */
public class PurchasePrizeItemVo {
	private String iconUrl;// 图标
	private String title;// 标题
	private String bottleCode;// 瓶码
	private String createTime;// 时间
	/**
	 * Only "1" (cash) is documented here; compare the value as a string, because other codes are
	 * not explained in this class.
	 */
	private String type;// 类型 "1":现金
	private String totalPrice;// 金额
	/**
	 * A raw status code whose values this class does not define.
	 */
	private String status;// 状态

	public String getIconUrl() {
		return iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getBottleCode() {
		return bottleCode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getType() {
		return type;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getStatus() {
		return status;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBottleCode(String bottleCode) {
		this.bottleCode = bottleCode;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
