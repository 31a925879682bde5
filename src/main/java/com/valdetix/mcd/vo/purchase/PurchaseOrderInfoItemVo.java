/*
 * One title and content row for display, with a colour string for the content; used as the element
 * type of PurchaseOrderDetailVo.orderInfo.
 */
package com.valdetix.mcd.vo.purchase;

public class PurchaseOrderInfoItemVo {
    // 标题
    private String title;
    // 内容
    private String content;
    // 内容字色
    private String contentColor;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stored unparsed, so its format is up to the reader.
     */
    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }
}
