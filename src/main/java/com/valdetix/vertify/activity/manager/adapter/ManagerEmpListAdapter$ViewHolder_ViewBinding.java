/*
 * Connects the seven views of an employee list row to a ManagerEmpListAdapter.ViewHolder. The
 * constructor finds each required id in the row view and assigns it, and it fails with the field
 * name if one is absent. unbind sets all seven fields to null and then clears target, so the
 * holder no longer refers to those views.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class ManagerEmpListAdapter$ViewHolder_ViewBinding<T extends ManagerEmpListAdapter.ViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public ManagerEmpListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.tv_empFace = Utils.findRequiredViewAsType(source, R.id.tv_emp_face, "field 'tv_empFace'", TextView.class);
    target.tv_empName = Utils.findRequiredViewAsType(source, R.id.tv_emp_name, "field 'tv_empName'", TextView.class);
    target.tv_empPhone = Utils.findRequiredViewAsType(source, R.id.tv_emp_phone, "field 'tv_empPhone'", TextView.class);
    target.tv_roleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tv_roleName'", TextView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_check = null;
    target.tv_empFace = null;
    target.tv_empName = null;
    target.tv_empPhone = null;
    target.tv_roleName = null;
    target.iv_edit = null;
    target.iv_delete = null;

    // Clearing target last is what turns a repeated unbind into an exception rather than a second
    // pass over already-null fields.
    this.target = null;
  }
}
