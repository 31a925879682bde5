package com.valdetix.mcd.vo.base;

/**
 * 标签页条目 (SlidingTabStrip). Built in code, not from JSON: title is the tab text, type the value
 * the list screen sends to the server, badge the count shown on the tab (hidden when 0).
 */
public class TabItemVo {
    private String title;
    private int type;
    private int badge;

    public TabItemVo(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
