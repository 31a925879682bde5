/*
 * Holds one province choice for the region picker, with its id and its name, and getLabel returns
 * the province name.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

/**
 * 省份条目; the label is the province name.
 */
public class RegionProvinceItemVo extends BaseCheckedItemVo {
	private String provinceId;
	private String province;// 省名称

	/**
	 * A null province gives a null label.
	 */
	@Override
	public String getLabel() {
		return province;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
