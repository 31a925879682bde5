/*
 * Collects summary figures as strings in one BaseVo subclass: merchant counts, open rate and user
 * count, plus total, today and yesterday order counts and prices. The open-rate and user-count
 * getters substitute a default. The other getters return their field as set, null included.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

public class ManagerStatisticsSummaryVo extends BaseVo {
	/**
	 * Every figure is a String, so formatting and any numeric conversion happen wherever the
	 * object is filled or read.
	 */
	private String belongMerchantCount;
	private String merchantCount;
	private String openRate;
	private String todayTotalCount;
	private String todayTotalPrice;
	private String totalCount;
	private String totalPrice;
	private String userCount;
	private String yesterdayTotalCount;
	private String yesterdayTotalPrice;
	
	public String getBelongMerchantCount() {
		//所属商户
		return belongMerchantCount;
	}
	public String getMerchantCount() {
		//商户总数
		return merchantCount;
	}
	public String getOpenRate() {
		//开户率
		return (openRate == null)? "0" : openRate;
	}
	/**
	 * No default here: this and the other count and price getters return null until set.
	 */
	public String getTodayTotalCount() {
		return todayTotalCount;
	}
	public String getTodayTotalPrice() {
		return todayTotalPrice;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public String getUserCount() {
		//会员总数
		return (userCount == null)? "0" : userCount;
	}
	public String getYesterdayTotalCount() {
		return yesterdayTotalCount;
	}
	public String getYesterdayTotalPrice() {
		return yesterdayTotalPrice;
	}
	public void setBelongMerchantCount(String belongMerchantCount) {
		this.belongMerchantCount = belongMerchantCount;
	}
	public void setMerchantCount(String merchantCount) {
		this.merchantCount = merchantCount;
	}
	public void setOpenRate(String openRate) {
		this.openRate = openRate;
	}
	public void setTodayTotalCount(String todayTotalCount) {
		this.todayTotalCount = todayTotalCount;
	}
	public void setTodayTotalPrice(String todayTotalPrice) {
		this.todayTotalPrice = todayTotalPrice;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}
	public void setYesterdayTotalCount(String yesterdayTotalCount) {
		this.yesterdayTotalCount = yesterdayTotalCount;
	}
	public void setYesterdayTotalPrice(String yesterdayTotalPrice) {
		this.yesterdayTotalPrice = yesterdayTotalPrice;
	}
}
