/*
 * Binds the nine view fields of a PurchaseOrderPackageListAdapter.OrderViewHolder to children of
 * an inflated package row, and clears them in unbind. Binding happens once, in the constructor.
 * unbind may run only once, as a second call throws.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class PurchaseOrderPackageListAdapter$OrderViewHolder_ViewBinding<T extends PurchaseOrderPackageListAdapter.OrderViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  public T target;

  @UiThread
  public PurchaseOrderPackageListAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every id must exist in source with the listed type; otherwise the lookup fails, and the
    // quoted field name identifies which one.
    target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNumber'", TextView.class);
    target.iv_orderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'iv_orderStatus'", ImageView.class);
    target.iv_orderRefundStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_refund_status, "field 'iv_orderRefundStatus'", ImageView.class);
    // This field is a container that the holder fills with product rows, not a single widget.
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", LinearLayout.class);
    target.tv_logisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'tv_logisticsInfo'", TextView.class);
    target.btn_showLogistics = Utils.findRequiredViewAsType(source, R.id.btn_show_logistics, "field 'btn_showLogistics'", Button.class);
    target.btn_receipt = Utils.findRequiredViewAsType(source, R.id.btn_receipt, "field 'btn_receipt'", Button.class);
    target.btn_submitRefund = Utils.findRequiredViewAsType(source, R.id.btn_submit_refund, "field 'btn_submitRefund'", Button.class);
    target.btn_refundDetail = Utils.findRequiredViewAsType(source, R.id.btn_refund_detail, "field 'btn_refundDetail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the holder's references to the row's views.
    target.tv_orderNumber = null;
    target.iv_orderStatus = null;
    target.iv_orderRefundStatus = null;
    target.ll_productList = null;
    target.tv_logisticsInfo = null;
    target.btn_showLogistics = null;
    target.btn_receipt = null;
    target.btn_submitRefund = null;
    target.btn_refundDetail = null;

    // Leaves the binding in the cleared state that the check at the top of this method tests for.
    this.target = null;
  }
}
