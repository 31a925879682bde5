/*
 * Fills the four fields of a PurchaseIndexFragment.HeaderView from its inflated header view, and
 * clears them again on unbind. The constructor looks up each id under source and casts it to the
 * field's type. Utils.findRequiredViewAsType throws when an id is missing, so a layout mismatch
 * fails at bind time rather than later.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.LoadDataTips;

public class PurchaseIndexFragment$HeaderView_ViewBinding<T extends PurchaseIndexFragment.HeaderView> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseIndexFragment$HeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_banner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rv_banner'", RecyclerView.class);
    target.rv_categoryList = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rv_categoryList'", RecyclerView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. Resetting target at the end arms this null check, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_banner = null;
    target.rv_categoryList = null;
    target.dataTips = null;
    target.loadData = null;

    this.target = null;
  }
}
