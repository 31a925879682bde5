/*
 * Binds PurchaseFreeAct's tab bar to the view with its id under a root view, and clears it again
 * in unbind. A second unbind throws.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.TabBar;

public class PurchaseFreeAct_ViewBinding<T extends PurchaseFreeAct> implements Unbinder {
	public T target;

	@UiThread
	public PurchaseFreeAct_ViewBinding(T target, View source) {
		this.target = target;

		// Fails if the id is missing or the view is not a TabBar.
		target.tabBar = Utils.findRequiredViewAsType(source, R.id.free_tab_bar, "field 'tabBar'", TabBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind after the binding has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tabBar = null;

		this.target = null;
	}
}
