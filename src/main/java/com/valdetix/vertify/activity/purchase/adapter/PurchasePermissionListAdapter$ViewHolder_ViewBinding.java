/*
 * Binds the title and the sub-permission FlexboxLayout of a permission row into a ViewHolder's
 * fields, and clears them in unbind. A view missing from the row or of the wrong type makes the
 * constructor throw. unbind throws if it is called a second time.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.google.android.flexbox.FlexboxLayout;

public class PurchasePermissionListAdapter$ViewHolder_ViewBinding<T extends PurchasePermissionListAdapter.ViewHolder> implements Unbinder {
    public T target;

    @UiThread
    public PurchasePermissionListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.fl_subPermission = Utils.findRequiredViewAsType(source, R.id.fl_sub_permission, "field 'fl_subPermission'", FlexboxLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Once target is cleared, every later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.fl_subPermission = null;

        this.target = null;
    }
}
