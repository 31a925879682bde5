/*
 * Wraps a list of permission items from the purchase package in a BaseVo subclass, exposing it
 * through one getter and one setter.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchasePermissionItemVo;

import java.util.List;

public class ManagerRolePermissionListVo extends BaseVo {
	private List<PurchasePermissionItemVo> permissionList;

	public List<PurchasePermissionItemVo> getPermissionList() {
		return permissionList;
	}

	public void setPermissionList(List<PurchasePermissionItemVo> permissionList) {
		this.permissionList = permissionList;
	}
}
