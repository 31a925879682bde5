/*
 * Connects the activity's annotated view fields to the views in its layout, and later disconnects
 * them. The constructor looks up each view by id in source and assigns it, cast to the field's
 * type, into the matching public field of target. The text passed with each lookup names the field
 * for the error raised when a view is missing or has the wrong type. unbind sets every field back
 * to null and then drops target, which makes a second unbind call fail.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseOrderRefundDetailAct_ViewBinding<T extends PurchaseOrderRefundDetailAct> implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a null value tells a later unbind that
   * it has already run.
   */
  public T target;

  @UiThread
  public PurchaseOrderRefundDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNumber'", TextView.class);
    target.iv_orderRefundStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_refund_status, "field 'iv_orderRefundStatus'", ImageView.class);
    target.ll_refundResult = Utils.findRequiredViewAsType(source, R.id.ll_refund_result, "field 'll_refundResult'", LinearLayout.class);
    target.tv_refundResult = Utils.findRequiredViewAsType(source, R.id.tv_refund_result, "field 'tv_refundResult'", TextView.class);
    target.tv_refundContent = Utils.findRequiredViewAsType(source, R.id.tv_refund_content, "field 'tv_refundContent'", TextView.class);
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", LinearLayout.class);
    target.ll_refundPic = Utils.findRequiredViewAsType(source, R.id.ll_refund_pic, "field 'll_refundPic'", LinearLayout.class);
    target.gv_refundPic = Utils.findRequiredViewAsType(source, R.id.gv_refund_pic, "field 'gv_refundPic'", GridView.class);
    target.tv_refundCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_create_time, "field 'tv_refundCreateTime'", TextView.class);
    target.tv_refundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tv_refundPrice'", TextView.class);
    target.tv_refundRemark = Utils.findRequiredViewAsType(source, R.id.tv_refund_remark, "field 'tv_refundRemark'", TextView.class);
    target.tv_refundAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_audit_time, "field 'tv_refundAuditTime'", TextView.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null releases the activity's references to its views after unbinding.
    target.navigationBar = null;
    target.tv_orderNumber = null;
    target.iv_orderRefundStatus = null;
    target.ll_refundResult = null;
    target.tv_refundResult = null;
    target.tv_refundContent = null;
    target.ll_productList = null;
    target.ll_refundPic = null;
    target.gv_refundPic = null;
    target.tv_refundCreateTime = null;
    target.tv_refundPrice = null;
    target.tv_refundRemark = null;
    target.tv_refundAuditTime = null;
    target.loadData = null;

    this.target = null;
  }
}
