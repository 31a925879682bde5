/*
 * Wraps the province item list in a BaseVo subclass; the list stays null until setProvinceList
 * stores a reference.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class RegionProvinceListVo extends BaseVo {
	private List<RegionProvinceItemVo> provinceList;

	public List<RegionProvinceItemVo> getProvinceList() {
		return provinceList;
	}

	public void setProvinceList(List<RegionProvinceItemVo> provinceList) {
		this.provinceList = provinceList;
	}
}
