package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.io.Serializable;

/**
 * 平台公司详情。Also passed to ManagerBranchEditAct as the Serializable extra "branchInfo"; the
 * BaseVo fields are not serialised with it.
 */
public class ManagerBranchDetailVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 7821732176976101798L;
    private String id;
    private String name;// 平台公司名称
    private String phone;// 联系电话
    private String provinceId;
    private String cityId;
    private String areaId;
    private String addressName;// 省市区名称
    private String address;// 详细地址
    private String adminPhone;// 管理员手机号
    private String manageMemberIds;// 负责人id,多个以逗号分隔
    private String manageMemberStr;// 负责人名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAddress() {
        return address;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public String getManageMemberIds() {
        return manageMemberIds;
    }

    public String getManageMemberStr() {
        return manageMemberStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }

    public void setManageMemberIds(String manageMemberIds) {
        this.manageMemberIds = manageMemberIds;
    }

    public void setManageMemberStr(String manageMemberStr) {
        this.manageMemberStr = manageMemberStr;
    }
}
