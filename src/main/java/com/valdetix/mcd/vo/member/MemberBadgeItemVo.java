package com.valdetix.mcd.vo.member;

/**
 * 角标条目: the badge number shown on the permission tile whose code matches.
 */
public class MemberBadgeItemVo {
	private String code;// 权限编码
	private String num;// 角标数量

	public MemberBadgeItemVo() {
	}
	public MemberBadgeItemVo(String code, String num) {
		this.code = code;
		this.num = num;
	}

	public String getCode() {
		return code;
	}

	public String getNum() {
		return num;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
