/*
 * Pairs a count with a list of PurchaseAccountLogItemVo records, each set independently of the
 * other.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchaseAccountLogListVo extends BaseVo {
    /**
     * Kept as a String and never checked against recordList size, so callers must parse it
     * themselves.
     */
    private String count;
    private List<PurchaseAccountLogItemVo> recordList;

    public String getCount() {
        return count;
    }

    public List<PurchaseAccountLogItemVo> getRecordList() {
        return recordList;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setRecordList(List<PurchaseAccountLogItemVo> recordList) {
        this.recordList = recordList;
    }
}
