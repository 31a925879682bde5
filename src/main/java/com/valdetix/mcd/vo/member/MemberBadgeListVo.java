/*
 * Pairs a badge item list with the member's order number string in a BaseVo subclass; both stay
 * null until their setters run.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class MemberBadgeListVo extends BaseVo {
	private List<MemberBadgeItemVo> badgeList;
	private String myOrderNum;

	public List<MemberBadgeItemVo> getBadgeList() {
		return badgeList;
	}

	public String getMyOrderNum() {
		return myOrderNum;
	}

	public void setBadgeList(List<MemberBadgeItemVo> badgeList) {
		this.badgeList = badgeList;
	}

	public void setMyOrderNum(String myOrderNum) {
		this.myOrderNum = myOrderNum;
	}
}
