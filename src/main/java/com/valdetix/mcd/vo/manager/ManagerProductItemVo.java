/*
 * Holds one product row for the gift and warehouse pickers, with price and counts kept as strings.
 * num is the chosen quantity and maxNum its ceiling, but this class does not enforce num ≤ maxNum.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

/**
 * 商品条目 of the gift and warehouse screens; num and maxNum are also set by the app.
 */
public class ManagerProductItemVo extends BaseCheckedItemVo {
    private String productId;// 商品id
    private String name;// 商品名称
    private String picUrl;// 商品图片
    /**
     * The unit price as a string; a total must parse both it and num first, e.g. "12.5" and "3"
     * give 37.5.
     */
    private String price;// 单价
    private String num;// 数量
    private String maxNum;// 最大可选数量

    /**
     * The product name doubles as the row label.
     */
    @Override
    public String getLabel() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }
}
