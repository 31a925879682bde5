/*
 * Holds one city choice for the region picker, with its id and its name, and getLabel returns the
 * name.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

/**
 * 城市条目; the label is the city name.
 */
public class RegionCityItemVo extends BaseCheckedItemVo {
	private String cityId;
	private String city;// 城市名称

	/**
	 * A null city gives a null label.
	 */
	@Override
	public String getLabel() {
		return city;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCity() {
		return city;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
