/*
 * Describes one role by id, number and name as a Serializable bean whose fields are read and
 * written through plain accessors.
 */
package com.valdetix.mcd.vo.manager;

import java.io.Serializable;

public class ManagerRoleItemVo implements Serializable {
	/**
	 * Fixed version id for Java serialization of this bean.
	 */
	private static final long serialVersionUID = 4446803165882562754L;
	private String id;
	private String number;
	private String roleName;
	
	public String getId() {
		return id;
	}
	public String getNumber() {
		return number;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
