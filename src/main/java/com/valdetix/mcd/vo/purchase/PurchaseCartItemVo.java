/*
 * Holds one shopping-cart row: the cart id, product name, picture, unit price, quantity and a
 * selection flag, all kept as strings as sent.
 */
package com.valdetix.mcd.vo.purchase;

/**
 * 购物车条目。The selection is the server's String flag isChecked, not BaseCheckedItemVo.
 */
public class PurchaseCartItemVo {
    private String id;// 购物车id
    private String name;// 商品名称
    private String picUrl;// 商品图片
    /**
     * A line total needs both price and num parsed, e.g. "8.00" × "3" gives 24.00.
     */
    private String price;// 单价
    private String num;// 数量
    /**
     * This flag is a string, not a boolean: test it by comparing it with "1", since any other
     * value, including null, is not the checked value.
     */
    private String isChecked;// 是否选中 "1":选中 "0":未选中

    public String getId() {
        return id;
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

    public String getIsChecked() {
        return isChecked;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
