/*
 * Pairs a count with a list of PurchaseBoxCodeItemVo rows; the count is a String set apart from
 * the list, so the two can disagree.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchaseBoxCodeListVo extends BaseVo {
    private String count;
    private List<PurchaseBoxCodeItemVo> recordList;

    public String getCount() {
        return count;
    }

    public List<PurchaseBoxCodeItemVo> getRecordList() {
        return recordList;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setRecordList(List<PurchaseBoxCodeItemVo> recordList) {
        this.recordList = recordList;
    }
}
