/*
 * Binds the five views of SelectProductDialog from a source view into the target's public fields,
 * and clears them again on unbind. Each lookup is required and typed, so a missing view id or a
 * view of the wrong type fails in the constructor rather than later.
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

public class SelectProductDialog_ViewBinding<T extends SelectProductDialog> implements Unbinder {
  public T target;

  @UiThread
  public SelectProductDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the dialog no longer holds its views after unbind.
    target.iv_close = null;
    target.ll_productList = null;
    target.dataTips = null;
    target.loadData = null;
    target.btn_sure = null;

    this.target = null;
  }
}
