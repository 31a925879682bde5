/*
 * Wraps one list of ManagerSingleItemVo entries as identityList, the same item type the label and
 * express lists use. An unset list stays null.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

/**
 * 公司身份列表
 */

public class ManagerMerchantIdentityListVo extends BaseVo {
    private List<ManagerSingleItemVo> identityList;

    public List<ManagerSingleItemVo> getIdentityList() {
        return identityList;
    }

    public void setIdentityList(List<ManagerSingleItemVo> identityList) {
        this.identityList = identityList;
    }
}
