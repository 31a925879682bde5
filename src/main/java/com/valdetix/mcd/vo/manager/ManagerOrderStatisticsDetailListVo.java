/*
 * Carries a count string and a list of detail items; the setter stores the caller's list reference
 * itself, so later changes to that list show through.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerOrderStatisticsDetailListVo extends BaseVo {
	private String count;
	private List<ManagerOrderStatisticsDetailItemVo> dateList;
	
	public String getCount() {
		return count;
	}
	public List<ManagerOrderStatisticsDetailItemVo> getDateList() {
		return dateList;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setDateList(List<ManagerOrderStatisticsDetailItemVo> dateList) {
		this.dateList = dateList;
	}
}
