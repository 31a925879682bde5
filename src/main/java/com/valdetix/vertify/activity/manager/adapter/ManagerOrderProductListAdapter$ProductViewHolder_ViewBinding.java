/*
 * Connects a product row's holder to its seven views, and later disconnects them. The constructor
 * looks up each view by resource id, checks its type and stores it in the holder field. unbind
 * sets each of those fields back to null and drops the target, so it can run only once per
 * instance.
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
import com.valdetix.mcd.widget.RemoteImageView;

public class ManagerOrderProductListAdapter$ProductViewHolder_ViewBinding<T extends ManagerOrderProductListAdapter.ProductViewHolder> implements Unbinder {
  /**
   * Null after unbind. A second unbind sees this and throws IllegalStateException.
   */
  protected T target;

  /**
   * Runs on the UI thread. The source must contain all seven ids, including the price container
   * and its two text views, which the adapter shows or hides for each product.
   */
  @UiThread
  public ManagerOrderProductListAdapter$ProductViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_productPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'iv_productPic'", RemoteImageView.class);
    target.tv_productTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_productTitle'", TextView.class);
    target.ll_priceInfo = Utils.findRequiredViewAsType(source, R.id.ll_price_info, "field 'll_priceInfo'", LinearLayout.class);
    target.tv_priceInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_price_info1, "field 'tv_priceInfo1'", TextView.class);
    target.tv_priceInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_price_info2, "field 'tv_priceInfo2'", TextView.class);
    target.tv_totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_totalPrice'", TextView.class);
    target.tv_productCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tv_productCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_productPic = null;
    target.tv_productTitle = null;
    target.ll_priceInfo = null;
    target.tv_priceInfo1 = null;
    target.tv_priceInfo2 = null;
    target.tv_totalPrice = null;
    target.tv_productCount = null;

    this.target = null;
  }
}
