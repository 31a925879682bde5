/*
 * Pairs a list of ManagerEmpItemVo entries with a count held as a String. Neither property is
 * validated, so an unset count or list stays null.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerEmpListVo extends BaseVo {
    private String count;//今日新增员工
    private List<ManagerEmpItemVo> adminList;

    public List<ManagerEmpItemVo> getAdminList() {
        return adminList;
    }

    public String getCount() {
        return count;
    }

    public void setAdminList(List<ManagerEmpItemVo> adminList) {
        this.adminList = adminList;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
