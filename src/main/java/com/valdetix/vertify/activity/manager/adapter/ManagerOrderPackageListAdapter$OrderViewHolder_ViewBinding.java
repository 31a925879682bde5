/*
 * Connects a package row's holder to its three views, and later disconnects them. The constructor
 * looks up each view by id with a type check and stores it in the holder. unbind nulls those
 * fields and the target, and throws if it is called a second time.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class ManagerOrderPackageListAdapter$OrderViewHolder_ViewBinding<T extends ManagerOrderPackageListAdapter.OrderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerOrderPackageListAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    // A missing or mistyped view makes the lookup fail, so the layout must contain all three ids.
    this.target = target;

    target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNumber'", TextView.class);
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", LinearLayout.class);
    target.tv_storeInfo = Utils.findRequiredViewAsType(source, R.id.tv_store_info, "field 'tv_storeInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_orderNumber = null;
    target.ll_productList = null;
    target.tv_storeInfo = null;

    this.target = null;
  }
}
