/*
 * Binds the dialog's title, close icon and branch list fields to views found by id under a source
 * view, and clears them again on unbind. Each lookup is required and type-checked, so a missing id
 * or a wrong view class fails at bind time rather than later.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.PullDownListView;

public class ManageMerchantDialog_ViewBinding<T extends ManageMerchantDialog> implements Unbinder {
  public T target;

  @UiThread
  public ManageMerchantDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_branchList = Utils.findRequiredViewAsType(source, R.id.ll_branch_list, "field 'll_branchList'", PullDownListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works only once; the first call clears the target, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_close = null;
    target.ll_branchList = null;
  }
}
