/*
 * Binds ManagerRoleEditAct's five view fields to views found by id in the given root view, and
 * clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * an exception naming the field if the id is missing or the view has the wrong type.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ManagerRoleEditAct_ViewBinding<T extends ManagerRoleEditAct> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerRoleEditAct_ViewBinding(final T target, View source) {
    // The target is kept so that unbind can clear the same activity's fields.
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.et_roleName = Utils.findRequiredViewAsType(source, R.id.et_role_name, "field 'et_roleName'", EditText.class);
    target.rv_permissionList = Utils.findRequiredViewAsType(source, R.id.rv_permission_list, "field 'rv_permissionList'", RecyclerView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TranslucentButton.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.et_roleName = null;
    target.rv_permissionList = null;
    target.btn_save = null;
    target.loadData = null;

    this.target = null;
  }
}
