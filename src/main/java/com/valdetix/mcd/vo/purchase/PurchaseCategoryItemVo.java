/*
 * Category entry with name, picture URL and type id, exposing its name as the label by overriding
 * getLabel from its parent type.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

public class PurchaseCategoryItemVo  extends BaseCheckedItemVo {
    private String name;
    private String picUrl;
    private String typeId;

    /**
     * Delegates to getName, so the label changes whenever setName is called and is null before it.
     */
    @Override
    public String getLabel() {
        return getName();
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

}
