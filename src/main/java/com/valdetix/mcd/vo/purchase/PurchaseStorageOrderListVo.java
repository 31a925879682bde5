/*
 * Holds one page of storage-order records together with a total count.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchaseStorageOrderListVo extends BaseVo {
	/**
	 * The count is text set by the caller and is not derived from the size of recordList.
	 */
	private String count;
	private List<PurchaseStorageOrderItemVo> recordList;

	public String getCount() {
		return this.count;
	}

	public List<PurchaseStorageOrderItemVo> getRecordList() {
		return this.recordList;
	}

	public void setCount(final String count) {
		this.count = count;
	}

	public void setRecordList(final List<PurchaseStorageOrderItemVo> recordList) {
		this.recordList = recordList;
	}

}
