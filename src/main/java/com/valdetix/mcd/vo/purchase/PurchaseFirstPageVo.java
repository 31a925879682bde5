/*
 * First page payload pairing a gallery of PurchaseBannerItemVo entries with a list of
 * PurchaseCategoryItemVo entries.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class PurchaseFirstPageVo extends BaseVo {
    private List<PurchaseBannerItemVo> galleryList;
    /**
     * Same element type as PurchaseCategoryListVo.typeList, so one category item can serve either
     * payload.
     */
    private List<PurchaseCategoryItemVo> typeList;

    public List<PurchaseBannerItemVo> getGalleryList() {
        return galleryList;
    }

    public List<PurchaseCategoryItemVo> getTypeList() {
        return typeList;
    }

    public void setGalleryList(List<PurchaseBannerItemVo> galleryList) {
        this.galleryList = galleryList;
    }

    public void setTypeList(List<PurchaseCategoryItemVo> typeList) {
        this.typeList = typeList;
    }
}
