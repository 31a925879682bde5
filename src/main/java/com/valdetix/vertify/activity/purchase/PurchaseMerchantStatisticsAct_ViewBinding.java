/*
 * Binds the activity's navigation bar, pull-down list and page-level loading indicator into
 * PurchaseMerchantStatisticsAct by id, and clears them on unbind. The constructor runs from
 * ButterKnife.bind(this) in onCreate, after setContentView, so the lookups search the statistics
 * layout. A missing id or mismatched type fails the bind.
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
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseMerchantStatisticsAct_ViewBinding<T extends PurchaseMerchantStatisticsAct> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseMerchantStatisticsAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.ll_detailList = Utils.findRequiredViewAsType(source, R.id.ll_detail_list, "field 'll_detailList'", PullDownListView.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target last makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.ll_detailList = null;
    target.loadData = null;

    this.target = null;
  }
}
