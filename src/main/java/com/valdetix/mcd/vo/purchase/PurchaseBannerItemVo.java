/*
 * Banner entry with id, link id, link type and picture URL, built either empty or from a picture
 * URL alone.
 */
package com.valdetix.mcd.vo.purchase;

public class PurchaseBannerItemVo {
    private String id;
    private String linkId;
    private String linkType;
    private String picUrl;

    /**
     * Leaves every field null; values arrive through the setters.
     */
    public PurchaseBannerItemVo() {

    }

    public String getId() {
        return id;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Sets only picUrl, leaving id, linkId and linkType null.
     */
    public PurchaseBannerItemVo(String picUrl) {
        this.picUrl = picUrl;
    }
}
