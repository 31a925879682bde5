/*
 * One product line on an order, carrying ids, name, picture, gift flag, price and three quantity
 * strings, and giving its name as the label required by its BaseCheckedItemVo parent.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

public class PurchaseOrderProductItemVo extends BaseCheckedItemVo {
    // 商品Id
    private String productId;
    // 是否有赠品
    private String haveGift;
    // 名字
    private String name;
    // 商品图片
    private String picUrl;
    // 单瓶数量
    private String num;
    // 单价
    private String price;
    // 订单商品id
    private String orderProductId;
    /**
     * refundNum and bottleNum are stored beside num with no arithmetic tying them together.
     */
    private String refundNum;
    private String bottleNum;

    /**
     * Reads the name field directly, returning null until setName runs.
     */
    @Override
    public String getLabel() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * A String flag, so gift presence is decided by comparing its text.
     */
    public String getHaveGift() {
        return haveGift;
    }

    public String getName() {
        return name;
    }

    /**
     * Price is text; multiplying by num needs parsing both first.
     */
    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getNum() {
        return num;
    }

    /**
     * Kept apart from productId; both are plain strings set by their own setters.
     */
    public String getOrderProductId() {
        return orderProductId;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public String getBottleNum() {
        return bottleNum;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setHaveGift(String haveGift) {
        this.haveGift = haveGift;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrderProductId(String orderProductId) {
        this.orderProductId = orderProductId;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public void setBottleNum(String bottleNum) {
        this.bottleNum = bottleNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
