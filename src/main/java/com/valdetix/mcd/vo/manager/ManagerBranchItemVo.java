/*
 * Holds one platform company row for the selection lists: id, name and address as plain strings,
 * with the name also serving as the row's label through the getLabel override.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

/**
 * 平台公司列表条目。The selection dialogs add an "all" row built with setId/setName.
 */
public class ManagerBranchItemVo extends BaseCheckedItemVo {
    private String id;
    private String name;// 平台公司名称
    private String address;// 地址

    /**
     * Returns the name, so a row whose name was never set has a null label.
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
