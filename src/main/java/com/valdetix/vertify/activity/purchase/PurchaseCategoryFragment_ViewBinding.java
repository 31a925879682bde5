/*
 * Connects the six view fields of PurchaseCategoryFragment to the views with matching ids under a
 * root view, and clears them again. The constructor looks up and assigns each view. unbind sets
 * each field to null and drops the target, so calling unbind a second time throws.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseCategoryFragment_ViewBinding<T extends PurchaseCategoryFragment> implements Unbinder {
	/**
	 * Set to null by unbind, and that null is how a repeated unbind is detected.
	 */
	public T target;

	@UiThread
	public PurchaseCategoryFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup fails if the id is missing or the view has a different type. The quoted text
		// names the field in that error message.
		target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
		target.rv_categoryList = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rv_categoryList'", RecyclerView.class);
		target.freshLayout = Utils.findRequiredViewAsType(source, R.id.main_fresh_layout, "field 'freshLayout'", SwipeRefreshLayout.class);
		target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", PullDownListView.class);
		target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
		target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind after the fields have already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.navigationBar = null;
		target.rv_categoryList = null;
		target.freshLayout = null;
		target.ll_productList = null;
		target.dataTips = null;
		target.loadData = null;

		this.target = null;
	}
}
