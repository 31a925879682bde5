/*
 * Holds the fields returned by the SMS login: user identity, display data, the session token, the
 * user type, a merchant id and an audit status. It only stores and returns these values, leaving
 * the meaning of type and auditStatus to its callers.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseVo;

/**
 * Response of the SMS login; stored by ClientPersonInfo.updateLoginInfo.
 */
public class MemberLoginVo extends BaseVo {
	private String userId;// 用户id
	private String nickName;// 昵称
	/**
	 * The session token as received; this class neither checks it nor expires it.
	 */
	private String token;
	private String phone;// 手机号
	private String userPic;// 头像
	private String type;// 用户类型
	private String merchantId;// 商户id
	/**
	 * Kept as the raw string code; this class defines no constants for its values.
	 */
	private String auditStatus;// 商户审核状态

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getToken() {
		return token;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserPic() {
		return userPic;
	}

	public String getType() {
		return type;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
}
