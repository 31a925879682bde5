/*
 * Connects an activity's view fields to the views in its layout. The constructor, marked for the
 * UI thread, looks up each view by id and assigns it with the expected type, and unbind clears
 * them again.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

/**
 * Holds the bound activity until unbind; a null target means the bindings were already released.
 */
public class ManagerEmpEditAct_ViewBinding<T extends ManagerEmpEditAct> implements Unbinder {

	public T target;

	@UiThread
	public ManagerEmpEditAct_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view
		// has a different type.
		target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
		target.et_empPhone = Utils.findRequiredViewAsType(source, R.id.et_emp_phone, "field 'et_empPhone'", EditText.class);
		target.et_empName = Utils.findRequiredViewAsType(source, R.id.et_emp_name, "field 'et_empName'", EditText.class);
		target.ll_role = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'll_role'", LinearLayout.class);
		target.tv_roleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tv_roleName'", TextView.class);
		target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TranslucentButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call to unbind throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.navigationBar = null;
		target.et_empPhone = null;
		target.et_empName = null;
		target.ll_role = null;
		target.tv_roleName = null;
		target.btn_save = null;

		this.target = null;
	}
}
