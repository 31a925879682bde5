/*
 * Wraps the area item list in a BaseVo subclass; the list is null until setAreaList is called.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class RegionAreaListVo extends BaseVo {
	private List<RegionAreaItemVo> areaList;

	public List<RegionAreaItemVo> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<RegionAreaItemVo> areaList) {
		this.areaList = areaList;
	}
}
