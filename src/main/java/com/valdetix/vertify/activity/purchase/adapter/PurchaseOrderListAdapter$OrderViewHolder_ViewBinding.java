/*
 * Binds the nine view fields of a PurchaseOrderListAdapter.OrderViewHolder to children of an
 * inflated order row, and clears them again in unbind. The constructor looks up each view by id
 * and assigns it. unbind may then run only once, because a second call throws.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.RemoteImageView;

public class PurchaseOrderListAdapter$OrderViewHolder_ViewBinding<T extends PurchaseOrderListAdapter.OrderViewHolder> implements Unbinder {
  /**
   * Holds the holder between construction and unbind; a null value here means the bindings were
   * already cleared.
   */
  public T target;

  @UiThread
  public PurchaseOrderListAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when source lacks the id or the view has another
    // type, so the row layout must contain all nine ids.
    target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNumber'", TextView.class);
    target.iv_orderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'iv_orderStatus'", ImageView.class);
    target.iv_orderRefundStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_refund_status, "field 'iv_orderRefundStatus'", ImageView.class);
    target.iv_orderProductPic1 = Utils.findRequiredViewAsType(source, R.id.iv_order_product_pic_1, "field 'iv_orderProductPic1'", RemoteImageView.class);
    target.iv_orderProductPic2 = Utils.findRequiredViewAsType(source, R.id.iv_order_product_pic_2, "field 'iv_orderProductPic2'", RemoteImageView.class);
    target.tv_orderProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_product_title, "field 'tv_orderProductTitle'", TextView.class);
    target.tv_orderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tv_orderCount'", TextView.class);
    target.tv_orderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_orderPrice'", TextView.class);
    target.btn_payResult = Utils.findRequiredViewAsType(source, R.id.btn_pay_result, "field 'btn_payResult'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views.
    target.tv_orderNumber = null;
    target.iv_orderStatus = null;
    target.iv_orderRefundStatus = null;
    target.iv_orderProductPic1 = null;
    target.iv_orderProductPic2 = null;
    target.tv_orderProductTitle = null;
    target.tv_orderCount = null;
    target.tv_orderPrice = null;
    target.btn_payResult = null;

    // Clearing target is what makes the next unbind hit the check above.
    this.target = null;
  }
}
