/*
 * Connects a SelectBranchDialog to its layout. The constructor looks up five required views in the
 * given root by resource id and stores each one in the dialog field of the matching type. unbind
 * later clears those same fields and drops the target. Construction must come before unbind, and
 * unbind succeeds only once.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;

public class SelectBranchDialog_ViewBinding<T extends SelectBranchDialog> implements Unbinder {
  public T target;

  @UiThread
  public SelectBranchDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // text names the field in that message.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_branchList = Utils.findRequiredViewAsType(source, R.id.ll_branch_list, "field 'll_branchList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.ll_branchList = null;
    target.dataTips = null;
    target.loadData = null;
    target.btn_sure = null;

    this.target = null;
  }
}
