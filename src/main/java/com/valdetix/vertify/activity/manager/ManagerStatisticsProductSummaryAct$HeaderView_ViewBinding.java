/*
 * Binds the four widgets of the statistics list header by finding each resource id inside the
 * inflated source view and casting it to the field's type, then clears them again on unbind. The
 * constructor fills the fields that HeaderView reads when it shows summary totals, loading and
 * empty tips. unbind may run only once, because it nulls target and a second call then throws
 * IllegalStateException.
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

public class ManagerStatisticsProductSummaryAct$HeaderView_ViewBinding<T extends ManagerStatisticsProductSummaryAct.HeaderView> implements Unbinder {
  public T target;

  @UiThread
  public ManagerStatisticsProductSummaryAct$HeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is absent from source or has another
    // view type, and the quoted field name identifies the culprit in that error.
    target.tv_orderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tv_orderCount'", TextView.class);
    target.tv_orderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_orderPrice'", TextView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_orderCount = null;
    target.tv_orderPrice = null;
    target.dataTips = null;
    target.loadData = null;

    this.target = null;
  }
}
