/*
 * Wraps a single list of PurchaseCategoryItemVo entries under the name typeList, null until
 * setTypeList is called.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchaseCategoryListVo extends BaseVo {
    private List<PurchaseCategoryItemVo> typeList;

    public List<PurchaseCategoryItemVo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<PurchaseCategoryItemVo> typeList) {
        this.typeList = typeList;
    }
}
