/*
 * Copies the header's views into the fields of a HeaderView and clears them again. The constructor
 * looks each view up by id under the source view and casts it to the field's type. unbind nulls
 * the same ten fields and then drops the target, so a second unbind fails.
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
import com.valdetix.mcd.widget.system.LoadDataTips;

/**
 * Binds the header's views, looked up inside the header itself because it is the root its layout
 * is inflated into. R.id.load_data here finds the header's progress view, not the fragment's.
 */
public class ManagerStatisticsMerchantFragment$HeaderView_ViewBinding<T extends ManagerStatisticsMerchantFragment.HeaderView> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a repeated call.
   */
  public T target;

  /**
   * Must run on the UI thread. Each lookup throws an exception naming the field if the source
   * lacks the id or holds another view type there, so the header layout must contain all ten ids.
   */
  @UiThread
  public ManagerStatisticsMerchantFragment$HeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_orderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tv_orderCount'", TextView.class);
    target.tv_orderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_orderPrice'", TextView.class);
    target.tv_userCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tv_userCount'", TextView.class);
    target.tv_openRate = Utils.findRequiredViewAsType(source, R.id.tv_open_rate, "field 'tv_openRate'", TextView.class);
    target.ll_merchantCount = Utils.findRequiredViewAsType(source, R.id.ll_merchant_count, "field 'll_merchantCount'", LinearLayout.class);
    target.tv_merchantCount = Utils.findRequiredViewAsType(source, R.id.tv_merchant_count, "field 'tv_merchantCount'", TextView.class);
    target.rt_totalPrice = Utils.findRequiredViewAsType(source, R.id.rt_total_price, "field 'rt_totalPrice'", TextView.class);
    target.rt_totalCount = Utils.findRequiredViewAsType(source, R.id.rt_total_count, "field 'rt_totalCount'", TextView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  /**
   * Subclasses that override this must call it, or these fields keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_orderCount = null;
    target.tv_orderPrice = null;
    target.tv_userCount = null;
    target.tv_openRate = null;
    target.ll_merchantCount = null;
    target.tv_merchantCount = null;
    target.rt_totalPrice = null;
    target.rt_totalCount = null;
    target.dataTips = null;
    target.loadData = null;

    // Cleared last, so a second call fails at the check above.
    this.target = null;
  }
}
