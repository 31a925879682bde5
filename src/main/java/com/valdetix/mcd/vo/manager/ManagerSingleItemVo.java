package com.valdetix.mcd.vo.manager;

/**
 * id + name 条目: express companies, merchant identities and merchant labels. The dialogs add a
 * "全部..." row with an empty id.
 */
public class ManagerSingleItemVo {
    private String id;
    private String name;// 名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
