/*
 * Connects an order row's holder to the views of its inflated row, and later disconnects them. The
 * constructor looks up ten views by resource id, checks each one's type and stores it in the
 * matching holder field. unbind then sets those same fields back to null and drops the held
 * target. The two steps run in that order, and unbind works only once per instance.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.RemoteImageView;

public class ManagerOrderListAdapter$OrderViewHolder_ViewBinding<T extends ManagerOrderListAdapter.OrderViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Runs on the UI thread. A view that is missing from source, or has another type, makes the
   * lookup fail instead of leaving a field null.
   */
  @UiThread
  public ManagerOrderListAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNumber'", TextView.class);
    target.iv_orderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'iv_orderStatus'", ImageView.class);
    target.iv_orderRefundStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_refund_status, "field 'iv_orderRefundStatus'", ImageView.class);
    target.tv_merchantInfo = Utils.findRequiredViewAsType(source, R.id.tv_merchant_info, "field 'tv_merchantInfo'", TextView.class);
    target.tv_orderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tv_orderCreateTime'", TextView.class);
    target.iv_orderProductPic1 = Utils.findRequiredViewAsType(source, R.id.iv_order_product_pic_1, "field 'iv_orderProductPic1'", RemoteImageView.class);
    target.iv_orderProductPic2 = Utils.findRequiredViewAsType(source, R.id.iv_order_product_pic_2, "field 'iv_orderProductPic2'", RemoteImageView.class);
    target.tv_orderProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_product_title, "field 'tv_orderProductTitle'", TextView.class);
    target.tv_orderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tv_orderCount'", TextView.class);
    target.tv_orderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_orderPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call throws here rather than quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_orderNumber = null;
    target.iv_orderStatus = null;
    target.iv_orderRefundStatus = null;
    target.tv_merchantInfo = null;
    target.tv_orderCreateTime = null;
    target.iv_orderProductPic1 = null;
    target.iv_orderProductPic2 = null;
    target.tv_orderProductTitle = null;
    target.tv_orderCount = null;
    target.tv_orderPrice = null;

    // Dropping the target is what makes any later unbind fail at the check above.
    this.target = null;
  }
}
