/*
 * One display row of an order: a title, its content and a contentColor. All three are plain
 * Strings, with no format check on the color.
 */
package com.valdetix.mcd.vo.manager;

public class ManagerOrderInfoItemVo {
    private String title;
    private String content;
    private String contentColor;

    public String getContent() {
        return content;
    }

    public String getContentColor() {
        return contentColor;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
