/*
 * Describes one merchant row with name, contact and address, and exposes the merchant name as its
 * selection label.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

/**
 * 商户列表条目。The selection dialog adds an "all" row built with setId/setName.
 */
public class ManagerMerchantItemVo extends BaseCheckedItemVo {
    private String id;
    private String name;// 商户名称
    private String nickName;// 联系人
    /**
     * A free-text address string, which nothing here checks or formats.
     */
    private String address;// 地址

    /**
     * The label is the merchant name, not the contact person held in nickName.
     */
    @Override
    public String getLabel() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
