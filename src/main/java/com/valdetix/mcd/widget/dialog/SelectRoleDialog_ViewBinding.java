/*
 * Looks up the four views of SelectRoleDialog's layout by id in the given source view, copies them
 * into the dialog's fields, and clears them again on unbind. Each lookup requires the view to
 * exist with the named type, and the description string names the field in the error raised
 * otherwise.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;

public class SelectRoleDialog_ViewBinding<T extends SelectRoleDialog> implements Unbinder {
  public T target;

  @UiThread
  public SelectRoleDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_roleList = Utils.findRequiredViewAsType(source, R.id.ll_role_list, "field 'll_roleList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_close = null;
    target.ll_roleList = null;
    target.dataTips = null;
    target.loadData = null;

    // Clearing target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
