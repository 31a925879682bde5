/*
 * Holds one warehouse row for the assignment list: its id, name and address as strings, labelled
 * by the warehouse name.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

/**
 * 仓库条目 of the warehouse assignment screen.
 */
public class ManagerStoreItemVo extends BaseCheckedItemVo {
    private String id;
    private String name;// 仓库名称
    private String address;// 仓库地址

    /**
     * Only the name forms the label; the address is available only through getAddress.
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

    public String getAddress() {
        return address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
