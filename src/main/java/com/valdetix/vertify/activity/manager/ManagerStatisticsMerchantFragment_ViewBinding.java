/*
 * Copies the fragment's four page views into its fields from the inflated page and clears them on
 * unbind. A second unbind throws because the target is already null.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;

/**
 * Binds the fragment's time row, ranking list and page-wide loading view from the inflated page.
 */
public class ManagerStatisticsMerchantFragment_ViewBinding<T extends ManagerStatisticsMerchantFragment> implements Unbinder {
  public T target;

  /**
   * Each lookup throws an exception naming the field when the page layout lacks the id or holds
   * another view type there, so the layout must keep all four ids.
   */
  @UiThread
  public ManagerStatisticsMerchantFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_selectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'll_selectTime'", LinearLayout.class);
    target.tv_selectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_selectTime'", TextView.class);
    target.ll_detailList = Utils.findRequiredViewAsType(source, R.id.ll_detail_list, "field 'll_detailList'", PullDownListView.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  /**
   * Overrides must call this so that the four fields are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_selectTime = null;
    target.tv_selectTime = null;
    target.ll_detailList = null;
    target.loadData = null;

    this.target = null;
  }
}
