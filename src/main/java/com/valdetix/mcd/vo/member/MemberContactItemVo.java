/*
 * Describes one contact address as a Serializable item that extends BaseCheckedItemVo. It holds
 * province, city and area ids, the address text and name, a phone number, a receiver name and a
 * default flag. Besides plain accessors it overrides getLabel, which returns an empty string
 * whatever the fields hold.
 */
package com.valdetix.mcd.vo.member;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

import java.io.Serializable;

public class MemberContactItemVo extends BaseCheckedItemVo implements Serializable {
	/**
	 * Fixed version id for Java serialization of this item.
	 */
	private static final long serialVersionUID = -6455762532170144320L;
	private String address;
	private String addressName;
	private String areaId;
	private String cityId;
	private String contactPhone;
	private String id;
	/**
	 * The default flag is a String, not a boolean, so its values are whatever the filling code
	 * writes.
	 */
	private String isDefault;
	private String provinceId;
	private String userName;
	
	public String getAddress() {
		return address;
	}
	public String getAddressName() {
		return addressName;
	}
	public String getAreaId() {
		return areaId;
	}
	public String getCityId() {
		return cityId;
	}
	public String getContactPhone() {
		//联系手机号
		return contactPhone;
	}
	public String getId() {
		return id;
	}
	public String getIsDefault() {
		//是否默认
		return isDefault;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getUserName() {
		return userName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public String getLabel() {
		return "";
	}
}
