/*
 * Holds a ranking item list with a count string; setters store references as given and getters
 * return them without defaults or checks.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerStatisticsRankingListVo extends BaseVo {
	private String count;
	private List<ManagerStatisticsRankingItemVo> rankList;
	
	public String getCount() {
		return count;
	}
	public List<ManagerStatisticsRankingItemVo> getRankList() {
		return rankList;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setRankList(List<ManagerStatisticsRankingItemVo> rankList) {
		this.rankList = rankList;
	}
}
