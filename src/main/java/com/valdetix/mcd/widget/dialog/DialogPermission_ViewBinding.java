/*
 * Fills and clears the four bound view fields of a DialogPermission. The constructor looks up each
 * view by id under source and assigns it, and unbind sets the same fields back to null and drops
 * the target.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class DialogPermission_ViewBinding<T extends DialogPermission> implements Unbinder {
    public T target;

    @UiThread
    public DialogPermission_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view has another type.
        target.cl_baseRoot = Utils.findRequiredViewAsType(source, R.id.dialog_permission_cl_baseRoot, "field 'cl_baseRoot'", ConstraintLayout.class);
        target.cl_root = Utils.findRequiredViewAsType(source, R.id.dialog_permission_cl_root, "field 'cl_root'", ConstraintLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dialog_permission_tv_title, "field 'tv_title'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.dialog_permission_tv_tip, "field 'tv_tip'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cl_baseRoot = null;
        target.cl_root = null;
        target.tv_title = null;
        target.tv_tip = null;

        this.target = null;
    }
}
