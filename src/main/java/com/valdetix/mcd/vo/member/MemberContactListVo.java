/*
 * Holds a contact list with its count; count is a primitive int, so it reads 0 rather than null
 * until setCount is called.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class MemberContactListVo extends BaseVo {
	private List<MemberContactItemVo> addressList;
	private int count;
	
	public List<MemberContactItemVo> getAddressList() {
		return addressList;
	}
	public int getCount() {
		return count;
	}
	public void setAddressList(List<MemberContactItemVo> addressList) {
		this.addressList = addressList;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
