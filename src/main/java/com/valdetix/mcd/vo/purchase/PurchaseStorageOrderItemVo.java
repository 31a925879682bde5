/*
 * Holds one stock-in or stock-out record: its id, title, time, the number of box codes it covers
 * and a remark.
 */
package com.valdetix.mcd.vo.purchase;

/**
 * 出入库单条目。
 */
public class PurchaseStorageOrderItemVo {
	private String id;
	private String title;// 标题
	private String createTime;// 时间
	/**
	 * A count sent as a string, such as "12"; parse it before doing any arithmetic.
	 */
	private String boxCodeNum;// 箱码数量
	private String remark;// 备注

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getBoxCodeNum() {
		return boxCodeNum;
	}

	public String getRemark() {
		return remark;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setBoxCodeNum(String boxCodeNum) {
		this.boxCodeNum = boxCodeNum;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
