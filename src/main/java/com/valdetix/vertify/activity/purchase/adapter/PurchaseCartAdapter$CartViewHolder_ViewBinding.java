/*
 * Looks up the eight views of one cart row by id and stores them in the holder: the check mark,
 * product picture, title, price, the quantity area with its count text, and the minus and plus
 * buttons. unbind drops every reference. A second call throws IllegalStateException because target
 * was already cleared.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.RemoteImageView;

public class PurchaseCartAdapter$CartViewHolder_ViewBinding<T extends PurchaseCartAdapter.CartViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseCartAdapter$CartViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    // The product picture must be the project's RemoteImageView in the layout, or the lookup
    // fails.
    target.iv_productPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'iv_productPic'", RemoteImageView.class);
    target.tv_productTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_productTitle'", TextView.class);
    target.tv_productPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_productPrice'", TextView.class);
    // rl_cartNum is the whole quantity area, looked up as a RelativeLayout, separate from
    // tv_cartNum, the text shown inside it.
    target.rl_cartNum = Utils.findRequiredViewAsType(source, R.id.rl_cart_num, "field 'rl_cartNum'", RelativeLayout.class);
    target.tv_cartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tv_cartNum'", TextView.class);
    target.iv_cartMinus = Utils.findRequiredViewAsType(source, R.id.iv_cart_minus, "field 'iv_cartMinus'", ImageView.class);
    target.iv_cartAdd = Utils.findRequiredViewAsType(source, R.id.iv_cart_add, "field 'iv_cartAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat call is caught by the check above.
    this.target = null;

    target.iv_check = null;
    target.iv_productPic = null;
    target.tv_productTitle = null;
    target.tv_productPrice = null;
    target.rl_cartNum = null;
    target.tv_cartNum = null;
    target.iv_cartMinus = null;
    target.iv_cartAdd = null;
  }
}
