package com.valdetix.mcd.vo.manager;

/**
 * 订单商品条目 of the manager order list, detail, package and refund screens. Prices and counts
 * are strings as sent by the server.
 */
public class ManagerOrderProductItemVo {
    private String name;// 商品名称
    private String picUrl;// 商品图片
    private String num;// 箱数
    private String bottleNum;// 瓶数
    private String retailPrice;// 零售价(每瓶)
    private String purchasePrice;// 进货价(每瓶)
    private String haveGift;// 是否赠品 "1":是

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getNum() {
        return num;
    }

    public String getBottleNum() {
        return bottleNum;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public String getHaveGift() {
        return haveGift;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setBottleNum(String bottleNum) {
        this.bottleNum = bottleNum;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setHaveGift(String haveGift) {
        this.haveGift = haveGift;
    }
}
