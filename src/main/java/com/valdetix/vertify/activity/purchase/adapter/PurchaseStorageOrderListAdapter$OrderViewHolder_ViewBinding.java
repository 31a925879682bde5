/*
 * Binds the four TextView fields of an order row holder to the views found by resource id in an
 * inflated row, and later clears them. The holder's ButterKnife.bind call reaches this
 * constructor, and unbind may run at most once per binding.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class PurchaseStorageOrderListAdapter$OrderViewHolder_ViewBinding<T extends PurchaseStorageOrderListAdapter.OrderViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseStorageOrderListAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the row layout lacks that id.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_boxCodeNum = Utils.findRequiredViewAsType(source, R.id.tv_box_code_num, "field 'tv_boxCodeNum'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_boxCodeNum = null;
    target.tv_remark = null;
	target.tv_time = null;

    this.target = null;
  }
}
