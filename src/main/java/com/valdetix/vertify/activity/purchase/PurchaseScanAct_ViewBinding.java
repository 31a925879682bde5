/*
 * Sets PurchaseScanAct.navigationBar from the view with id navigation_bar when constructed and
 * nulls it again on unbind. After the first unbind the target is cleared, so a second unbind
 * throws IllegalStateException.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseScanAct_ViewBinding<T extends PurchaseScanAct> implements Unbinder {

    public T target;

    @UiThread
    public PurchaseScanAct_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a NavigationBar.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.navigationBar = null;

        this.target = null;

    }

}
