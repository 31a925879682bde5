package com.valdetix.mcd.vo;

/**
 * 推送消息 (the JSON of a JPush custom message's extra). msgType "1".."14" picks the screen
 * PurchaseFreeAct opens; merchantId and orderId are its parameters; title is the notification text.
 */
public class JPushMessageVo {
	// 消息类型
	private String msgType;
	// 商户id
	private String merchantId;
	// 订单id
	private String orderId;
	// 通知内容
	private String title;

	public String getMsgType() {
		return msgType;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getTitle() {
		return title;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
