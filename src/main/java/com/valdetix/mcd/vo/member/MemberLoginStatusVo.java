/*
 * Reports a member's login state, audit state, user type and merchant id as strings in a BaseVo
 * subclass.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseVo;

public class MemberLoginStatusVo extends BaseVo {
	/**
	 * Status and type fields carry no defaults or checks, so each getter returns null until its
	 * setter is called.
	 */
	private String auditStatus;
	private String loginStatus;
	private String merchantId;
	private String type;
	
	public String getAuditStatus() {
		//审核状态
		return auditStatus;
	}
	public String getLoginStatus() {
		//登录状态
		return loginStatus;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public String getType() {
		//用户类型
		return type;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setType(String type) {
		this.type = type;
	}
}
