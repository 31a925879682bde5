/*
 * Fills and clears the four bound view fields of a LoginOffMemberDialog. The constructor looks up
 * each one by id under source, and unbind nulls them and drops the target.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class LoginOffMemberDialog_ViewBinding<T extends LoginOffMemberDialog> implements Unbinder {
    public T target;

    @UiThread
    public LoginOffMemberDialog_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup fail with an error naming the
        // field.
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.ll_confirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_close = null;
        target.ll_confirm = null;
        target.iv_check = null;
        target.btn_sure = null;

        this.target = null;
    }
}
