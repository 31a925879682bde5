/*
 * One point of an order statistics series: a date with a count and a price total. All three are
 * Strings, so numbers keep their formatting and unset values are null.
 */
package com.valdetix.mcd.vo.manager;

public class ManagerOrderStatisticsDetailItemVo {
    private String date;
    private String totalCount;
    private String totalPrice;

    public String getDate() {
        return date;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
