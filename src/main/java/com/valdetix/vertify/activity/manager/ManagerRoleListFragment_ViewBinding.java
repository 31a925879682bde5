/*
 * Binds ManagerRoleListFragment's four view fields to views found by id under the fragment's root
 * view, and sets them to null on unbind. Each ButterKnife findRequiredViewAsType call throws,
 * naming the field, if its view is absent or of another type.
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

public class ManagerRoleListFragment_ViewBinding<T extends ManagerRoleListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerRoleListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_roleList = Utils.findRequiredViewAsType(source, R.id.ll_role_list, "field 'll_roleList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TranslucentButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_roleList = null;
    target.dataTips = null;
    target.loadData = null;
    target.btn_add = null;

    // Dropping this reference releases the fragment from the binding and marks the bindings as
    // cleared.
    this.target = null;
  }
}
