/*
 * Wraps one list of ManagerSingleItemVo entries under expressList. The setter keeps the caller's
 * list reference, so later changes to that list show through.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

/**
 * 管理员请求的vo
 */

public class ManagerExpressListVo extends BaseVo {
    private List<ManagerSingleItemVo> expressList;

    public List<ManagerSingleItemVo> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<ManagerSingleItemVo> expressList) {
        this.expressList = expressList;
    }
}
