/*
 * Connects ManagerBranchDetailFragment's eight view fields to the views in the inflated layout
 * when ButterKnife.bind(this, view) runs in onCreateView, and nulls them in unbind. The
 * constructor must run before any of those fields is used, and after unbind the fragment's views
 * can no longer be reached through these fields.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ManagerBranchDetailFragment_ViewBinding<T extends ManagerBranchDetailFragment> implements Unbinder {
  public T target;

  @UiThread
  public ManagerBranchDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // source is the inflated fragment layout. Each lookup throws if its id is missing or the view
    // is of another type, naming the field in the message.
    target.tv_branchTitle = Utils.findRequiredViewAsType(source, R.id.tv_branch_title, "field 'tv_branchTitle'", TextView.class);
    target.tv_branchPhone = Utils.findRequiredViewAsType(source, R.id.tv_branch_phone, "field 'tv_branchPhone'", TextView.class);
    target.tv_branchRegion = Utils.findRequiredViewAsType(source, R.id.tv_branch_region, "field 'tv_branchRegion'", TextView.class);
    target.tv_branchAddress = Utils.findRequiredViewAsType(source, R.id.tv_branch_address, "field 'tv_branchAddress'", TextView.class);
    target.tv_adminPhone = Utils.findRequiredViewAsType(source, R.id.tv_admin_phone, "field 'tv_adminPhone'", TextView.class);
    target.tv_branchManager = Utils.findRequiredViewAsType(source, R.id.tv_branch_manager, "field 'tv_branchManager'", TextView.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", TranslucentButton.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_branchTitle = null;
    target.tv_branchPhone = null;
    target.tv_branchRegion = null;
    target.tv_branchAddress = null;
    target.tv_adminPhone = null;
    target.tv_branchManager = null;
    target.btn_edit = null;
    target.loadData = null;

    // Dropping target lets the fragment be collected even if this binder is still held.
    this.target = null;
  }
}
