/*
 * Wraps one list of ManagerBranchItemVo entries under merchantList, the same item type the branch
 * list response uses. An unset list stays null.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerDeleteEmpVo extends BaseVo {
    private List<ManagerBranchItemVo> merchantList;

    public List<ManagerBranchItemVo> getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(List<ManagerBranchItemVo> merchantList) {
        this.merchantList = merchantList;
    }
}
