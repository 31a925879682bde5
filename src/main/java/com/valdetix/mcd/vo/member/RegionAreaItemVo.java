/*
 * Holds one district choice for the region picker, with its id and its name, and getLabel returns
 * the name.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

/**
 * 区县条目; the label is the area name.
 */
public class RegionAreaItemVo extends BaseCheckedItemVo {
	private String areaId;
	private String area;// 区县名称

	/**
	 * A null area gives a null label.
	 */
	@Override
	public String getLabel() {
		return area;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getArea() {
		return area;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
