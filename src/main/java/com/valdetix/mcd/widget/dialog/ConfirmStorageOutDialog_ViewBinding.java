/*
 * Assigns the close icon, remark field and confirm button of a ConfirmStorageOutDialog from views
 * found under a source view by id, and clears those fields again on unbind. Each lookup is
 * required, so a missing id or a view of another type fails while binding rather than later as a
 * null field.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class ConfirmStorageOutDialog_ViewBinding<T extends ConfirmStorageOutDialog> implements Unbinder
{
    public T target;

    @UiThread
    public ConfirmStorageOutDialog_ViewBinding(T target, View source)
    {
        this.target = target;

        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Unbinding works once; a second call finds target already cleared and throws.
        T target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.iv_close = null;
        target.et_remark = null;
        target.btn_sure = null;

        this.target = null;
    }
}
