package com.valdetix.mcd.vo.base;

import java.io.Serializable;

/**
 * 可选中的列表条目。The checked flag is UI state only: it is transient, so Gson neither reads it
 * from nor writes it into JSON (the refund upload serialises PurchaseOrderProductItemVo lists),
 * and Java serialisation of an item passed in an Intent does not carry it either.
 */
public abstract class BaseCheckedItemVo implements Serializable {
    private static final long serialVersionUID = 1L;

    // 是否选中
    private transient boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 列表中显示的文字 (shown by the selection dialogs).
     */
    public abstract String getLabel();
}
