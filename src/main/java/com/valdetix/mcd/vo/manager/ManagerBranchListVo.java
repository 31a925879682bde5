/*
 * Holds a list of ManagerBranchItemVo entries in companyList together with a count for a manager
 * response. Neither property is checked, and the count is kept as text, so an unset count is null
 * rather than zero.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerBranchListVo  extends BaseVo {
    private List<ManagerBranchItemVo> companyList;
    private String count;//合作门店数量

    public List<ManagerBranchItemVo> getCompanyList() {
        return companyList;
    }

    public String getCount() {
        return count;
    }

    public void setCompanyList(List<ManagerBranchItemVo> companyList) {
        this.companyList = companyList;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
