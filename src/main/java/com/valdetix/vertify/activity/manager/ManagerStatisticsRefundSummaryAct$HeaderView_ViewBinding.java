/*
 * Copies the refund header's six views into a HeaderView and clears them on unbind, which throws
 * if called twice.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.LoadDataTips;

/**
 * The source is the header itself, so load_data here is the header's progress view, not the
 * activity's page-wide one.
 */
public class ManagerStatisticsRefundSummaryAct$HeaderView_ViewBinding<T extends ManagerStatisticsRefundSummaryAct.HeaderView> implements Unbinder {
  public T target;

  /**
   * Each lookup throws, naming the field, if the header layout lacks the id or holds another view
   * type there.
   */
  @UiThread
  public ManagerStatisticsRefundSummaryAct$HeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_refundCount = Utils.findRequiredViewAsType(source, R.id.tv_refund_count, "field 'tv_refundCount'", TextView.class);
    target.tv_refundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tv_refundPrice'", TextView.class);
    target.rt_totalPrice = Utils.findRequiredViewAsType(source, R.id.rt_total_price, "field 'rt_totalPrice'", TextView.class);
    target.rt_totalCount = Utils.findRequiredViewAsType(source, R.id.rt_total_count, "field 'rt_totalCount'", TextView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  /**
   * Overrides must call this. target is cleared last, so a repeated call fails at the check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_refundCount = null;
    target.tv_refundPrice = null;
    target.rt_totalPrice = null;
    target.rt_totalCount = null;
    target.dataTips = null;
    target.loadData = null;

    this.target = null;
  }
}
