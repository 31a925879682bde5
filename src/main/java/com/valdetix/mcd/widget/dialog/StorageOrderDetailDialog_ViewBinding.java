/*
 * Implements ButterKnife's Unbinder for StorageOrderDetailDialog. It fills the close button, list
 * and tips fields from the dialog's content view, and unbind() nulls them again.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;

public class StorageOrderDetailDialog_ViewBinding<T extends StorageOrderDetailDialog> implements Unbinder {
  public T target;

  @UiThread
  public StorageOrderDetailDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or has a different
    // view type.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_codeList = Utils.findRequiredViewAsType(source, R.id.ll_code_list, "field 'll_codeList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind(), because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.ll_codeList = null;
    target.dataTips = null;

    this.target = null;
  }
}
