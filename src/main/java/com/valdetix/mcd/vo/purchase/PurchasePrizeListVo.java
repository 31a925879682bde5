/*
 * Holds one page of prize records together with a total count.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchasePrizeListVo extends BaseVo {
	/**
	 * The count is text set by the caller and is not derived from the size of recordList.
	 */
	private String count;
	private List<PurchasePrizeItemVo> recordList;

	public String getCount() {
		return this.count;
	}

	public List<PurchasePrizeItemVo> getRecordList() {
		return this.recordList;
	}

	public void setCount(final String count) {
		this.count = count;
	}

	public void setRecordList(final List<PurchasePrizeItemVo> recordList) {
		this.recordList = recordList;
	}

}
