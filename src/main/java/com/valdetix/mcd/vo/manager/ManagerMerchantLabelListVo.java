/*
 * Holds one labelList of ManagerSingleItemVo entries. The setter stores the list reference
 * directly, and the getter returns that same reference.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

/**
 * 公司标签列表
 */

public class ManagerMerchantLabelListVo extends BaseVo {
    private List<ManagerSingleItemVo> labelList;

    public List<ManagerSingleItemVo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<ManagerSingleItemVo> labelList) {
        this.labelList = labelList;
    }
}
