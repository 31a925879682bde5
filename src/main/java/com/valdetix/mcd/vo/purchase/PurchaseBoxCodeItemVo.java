/*
 * Row pairing a box code with a product name and an id, built either empty or with the code and
 * name.
 */
package com.valdetix.mcd.vo.purchase;

public class PurchaseBoxCodeItemVo {
    private String id;
    private String boxCode;
    private String productName;

    /**
     * Leaves all three fields null until setters run.
     */
    public PurchaseBoxCodeItemVo() {
        
    }

    public String getBoxCode() {
        return boxCode;
    }

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Fills boxCode and productName but not id, which stays null.
     */
    public PurchaseBoxCodeItemVo(String boxCode, String productName) {
        this.boxCode = boxCode;
        this.productName = productName;
    }
}
