/*
 * Wraps the city item list in a BaseVo subclass; the list is null until setCityList is called.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class RegionCityListVo extends BaseVo {
	private List<RegionCityItemVo> cityList;

	public List<RegionCityItemVo> getCityList() {
		return cityList;
	}

	public void setCityList(List<RegionCityItemVo> cityList) {
		this.cityList = cityList;
	}
}
