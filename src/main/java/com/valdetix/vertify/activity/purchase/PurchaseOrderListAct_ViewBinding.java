/*
 * Connects PurchaseOrderListAct's five view fields to the views in its layout and clears them
 * again. The constructor looks each view up by id under source and casts it to the field's type,
 * and unbind sets every field and the stored target back to null.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.SlidingTabStrip;

public class PurchaseOrderListAct_ViewBinding<T extends PurchaseOrderListAct> implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; null once unbind has run.
   */
  public T target;

  @UiThread
  public PurchaseOrderListAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a mismatched layout fails here.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", SlidingTabStrip.class);
    target.ll_orderList = Utils.findRequiredViewAsType(source, R.id.ll_order_list, "field 'll_orderList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.tabStrip = null;
    target.ll_orderList = null;
    target.dataTips = null;
    target.loadData = null;

    this.target = null;
  }
}
