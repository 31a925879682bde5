/*
 * Connects the list fragment's view fields to the views under the given layout root by id and
 * type, and unbind clears them so the fragment no longer refers to those views.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ManagerEmpListFragment_ViewBinding<T extends ManagerEmpListFragment> implements Unbinder {

	/**
	 * Null once unbind has run; a repeated unbind then throws.
	 */
	public T target;

	@UiThread
	public ManagerEmpListFragment_ViewBinding(T target, View source) {
		this.target = target;
		// Each lookup fails, naming the quoted field, when the id is missing or the view has a
		// different type.
		target.ll_empList = Utils.findRequiredViewAsType(source, R.id.ll_emp_list, "field 'll_empList'", PullDownListView.class);
		target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
		target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
		target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TranslucentButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing the fields drops the fragment's references to the views, and the target is
		// released last.
		target.ll_empList = null;
		target.dataTips = null;
		target.loadData = null;
		target.btn_add = null;

		this.target = null;
	}
}
