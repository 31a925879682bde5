/*
 * Connects the four views of a branch list row to the fields of a
 * ManagerBranchListAdapter.ViewHolder, and later releases them. The constructor finds each id in
 * the row view and assigns it, and it fails with the field's name if a required view is absent.
 * unbind nulls the fields and then target, so it can run only once.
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

public class ManagerBranchListAdapter$ViewHolder_ViewBinding<T extends ManagerBranchListAdapter.ViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public ManagerBranchListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.tv_branchTitle = Utils.findRequiredViewAsType(source, R.id.tv_branch_title, "field 'tv_branchTitle'", TextView.class);
    target.tv_branchAddress = Utils.findRequiredViewAsType(source, R.id.tv_branch_address, "field 'tv_branchAddress'", TextView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_check = null;
    target.tv_branchTitle = null;
    target.tv_branchAddress = null;
    target.iv_next = null;

    this.target = null;
  }
}
