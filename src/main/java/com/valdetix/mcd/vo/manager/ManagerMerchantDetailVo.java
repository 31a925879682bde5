/*
 * Holds the full record of one merchant for a manager view as flat String properties: name and
 * address, region ids, managing members, label, identity, audit state and a qualification picture.
 * Each getter and setter only reads or writes its field, with no conversion or validation, so ids,
 * times and statuses stay text. The class is Serializable with a fixed version id.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.io.Serializable;

public class ManagerMerchantDetailVo extends BaseVo implements Serializable {
    /**
     * Fixed serialization version. Keeping it unchanged lets Java read older serialized forms
     * after compatible field edits, while changing it makes those reads fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5398232622886025153L;

    private String name;//公司名称
    private String address;//公司地址
    /**
     * The three region ids are separate fields, and nothing here checks that the area lies inside
     * the city or the city inside the province.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * addressName is stored apart from address and the region ids, and no code here keeps it in
     * step with them.
     */
    private String addressName;
    /**
     * These are plural ids paired with a single name field. The class imposes no format on either,
     * so any list separator is up to whoever sets them.
     */
    private String manageMemberIds;
    private String manageMemberName;
    private String remark;
    /**
     * enterTime and auditStatus are plain text, and this class does not parse them into a date or
     * a status code.
     */
    private String enterTime;
    private String auditStatus;
    /**
     * Each label and identity is carried as an id plus a name. Setting one does not update the
     * other.
     */
    private String merchantLabelId;
    private String merchantLabelName;
    private String merchantIdentityId;
    private String merchantIdentityName;
    private String qualificationsPicUrl;
    private String id;
    private String phone;

    public String getAddress() {
        return address;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getCityId() {
        return cityId;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public String getId() {
        return id;
    }

    public String getManageMemberIds() {
        return manageMemberIds;
    }

    public String getManageMemberName() {
        return manageMemberName;
    }

    public String getMerchantIdentityId() {
        return merchantIdentityId;
    }

    public String getMerchantIdentityName() {
        return merchantIdentityName;
    }

    public String getMerchantLabelId() {
        return merchantLabelId;
    }

    public String getMerchantLabelName() {
        return merchantLabelName;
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

    public String getQualificationsPicUrl() {
        return qualificationsPicUrl;
    }

    public String getRemark() {
        return remark;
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

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManageMemberIds(String manageMemberIds) {
        this.manageMemberIds = manageMemberIds;
    }

    public void setManageMemberName(String manageMemberName) {
        this.manageMemberName = manageMemberName;
    }

    public void setMerchantIdentityId(String merchantIdentityId) {
        this.merchantIdentityId = merchantIdentityId;
    }

    public void setMerchantIdentityName(String merchantIdentityName) {
        this.merchantIdentityName = merchantIdentityName;
    }

    public void setMerchantLabelId(String merchantLabelId) {
        this.merchantLabelId = merchantLabelId;
    }

    public void setMerchantLabelName(String merchantLabelName) {
        this.merchantLabelName = merchantLabelName;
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

    public void setQualificationsPicUrl(String qualificationsPicUrl) {
        this.qualificationsPicUrl = qualificationsPicUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
