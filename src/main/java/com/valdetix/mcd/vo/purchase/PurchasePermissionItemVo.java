/*
 * Data holder for one node of a permission tree: the two-argument constructor fills code, name and
 * parent code from PermissionCode values, and the tree is built by linking child nodes through the
 * child list.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.vertify.activity.manager.common.PermissionCode;

import java.util.List;

public class PurchasePermissionItemVo {
	private int badge;// 红点数量
	private String code;// 权限标识
	private String name;// 模块名称
	/**
	 * Kept as a String and only stored and returned here; no code in this class reads or converts
	 * it.
	 */
	private String isSelect;
	/**
	 * Holds the code of the parent node, which the constructors take from the parent
	 * PermissionCode.
	 */
	private String parentCode;
	private List<PurchasePermissionItemVo> childList;// 子项

	public PurchasePermissionItemVo() {

	}

	public int getBadge() {
		return this.badge;
	}

	public List<PurchasePermissionItemVo> getChildList() {
		return this.childList;
	}

	public String getCode() {
		return this.code;
	}

	public String getIsSelect() {
		return this.isSelect;
	}

	public String getName() {
		return this.name;
	}

	public String getParentCode() {
		return this.parentCode;
	}

	public void setBadge(final int badge) {
		this.badge = badge;
	}

	public void setChildList(final List<PurchasePermissionItemVo> childList) {
		this.childList = childList;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public void setIsSelect(final String isSelect) {
		this.isSelect = isSelect;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setParentCode(final String parentCode) {
		this.parentCode = parentCode;
	}

	/**
	 * Builds a node with no real parent by passing PermissionCode.EMPTY, so parentCode becomes
	 * that constant's code.
	 */
	public PurchasePermissionItemVo(final PermissionCode permission) {
		this(permission, PermissionCode.EMPTY);
	}

	/**
	 * Copies the code and title from the permission and only the code from the parent; badge,
	 * isSelect and childList keep their defaults until set.
	 */
	public PurchasePermissionItemVo(final PermissionCode permission, final PermissionCode parentCode) {
		this.code = permission.getCode();
		this.name = permission.getTitle();
		this.parentCode = parentCode.getCode();
	}

}
