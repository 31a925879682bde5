/*
 * Gathers a member's display data and permission list in one BaseVo subclass. The display data
 * covers merchant name, nickname, picture, role name and user type. The permission items are the
 * same type ManagerRolePermissionListVo holds, so one item type serves both.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchasePermissionItemVo;

import java.util.List;

public class MemberUserInfoVo extends BaseVo {
	private String merchantName;
	private String nickName;
	private List<PurchasePermissionItemVo> permissionList;
	private String roleName;
	private String type;
	private String userPic;
	
	public String getMerchantName() {
		return merchantName;
	}
	public String getNickName() {
		return nickName;
	}
	public List<PurchasePermissionItemVo> getPermissionList() {
		return permissionList;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getType() {
		//用户类型
		return type;
	}
	public String getUserPic() {
		return userPic;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list
	 * appear through getPermissionList.
	 */
	public void setPermissionList(List<PurchasePermissionItemVo> permissionList) {
		this.permissionList = permissionList;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
}
