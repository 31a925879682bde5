/*
 * Holds a list of role items with a count string; count and list are set independently, so they
 * need not agree.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerRoleListVo extends BaseVo {
	private String count;
	private List<ManagerRoleItemVo> roleList;
	
	public String getCount() {
		return count;
	}
	public List<ManagerRoleItemVo> getRoleList() {
		return roleList;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setRoleList(List<ManagerRoleItemVo> roleList) {
		this.roleList = roleList;
	}
}
