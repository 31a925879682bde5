/*
 * Connects PurchaseOrderDetailAct's view fields to the views under a given layout root and later
 * releases them. The constructor looks up each id under source and assigns the view to the
 * matching field of target. unbind sets the same fields back to null and drops its reference to
 * target, so a second unbind throws. The fields set here are the ones the activity marks with
 * @BindView. A field added to one list needs a matching line in both the constructor and unbind.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseOrderDetailAct_ViewBinding<T extends PurchaseOrderDetailAct> implements Unbinder {
  /**
   * Activity whose fields are filled. It is null once unbind has run, which is how unbind detects
   * a repeated call.
   */
  public T target;

  @UiThread
  public PurchaseOrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNumber'", TextView.class);
    target.iv_orderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'iv_orderStatus'", ImageView.class);
    target.iv_orderRefundStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_refund_status, "field 'iv_orderRefundStatus'", ImageView.class);
    target.tv_contactAddress = Utils.findRequiredViewAsType(source, R.id.tv_contact_address, "field 'tv_contactAddress'", TextView.class);
    target.tv_contactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tv_contactName'", TextView.class);
    target.ll_logistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'll_logistics'", LinearLayout.class);
    target.tv_logisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'tv_logisticsInfo'", TextView.class);
    target.btn_logistics = Utils.findRequiredViewAsType(source, R.id.btn_logistics, "field 'btn_logistics'", Button.class);
    target.ll_cancelInfo = Utils.findRequiredViewAsType(source, R.id.ll_cancel_info, "field 'll_cancelInfo'", LinearLayout.class);
    target.tv_rejectContent = Utils.findRequiredViewAsType(source, R.id.tv_reject_content, "field 'tv_rejectContent'", TextView.class);
    target.ll_packageList = Utils.findRequiredViewAsType(source, R.id.ll_package_list, "field 'll_packageList'", LinearLayout.class);
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", LinearLayout.class);
    target.ll_orderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_orderInfo'", LinearLayout.class);
    target.ll_payResult = Utils.findRequiredViewAsType(source, R.id.ll_pay_result, "field 'll_payResult'", LinearLayout.class);
    target.tv_payResultTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_time, "field 'tv_payResultTime'", TextView.class);
    target.gv_payResultPic = Utils.findRequiredViewAsType(source, R.id.gv_pay_result_pic, "field 'gv_payResultPic'", GridView.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.rl_btn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rl_btn'", RelativeLayout.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_payResult = Utils.findRequiredViewAsType(source, R.id.btn_pay_result, "field 'btn_payResult'", Button.class);
    target.btn_receipt = Utils.findRequiredViewAsType(source, R.id.btn_receipt, "field 'btn_receipt'", Button.class);
    target.btn_submitRefund = Utils.findRequiredViewAsType(source, R.id.btn_submit_refund, "field 'btn_submitRefund'", Button.class);
    target.btn_refundDetail = Utils.findRequiredViewAsType(source, R.id.btn_refund_detail, "field 'btn_refundDetail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views, so the activity holds no references to them after
    // unbind.
    target.navigationBar = null;
    target.tv_orderNumber = null;
    target.iv_orderStatus = null;
    target.iv_orderRefundStatus = null;
    target.tv_contactAddress = null;
    target.tv_contactName = null;
    target.ll_logistics = null;
    target.tv_logisticsInfo = null;
    target.btn_logistics = null;
    target.ll_cancelInfo = null;
    target.tv_rejectContent = null;
    target.ll_packageList = null;
    target.ll_productList = null;
    target.ll_orderInfo = null;
    target.ll_payResult = null;
    target.tv_payResultTime = null;
    target.gv_payResultPic = null;
    target.loadData = null;
    target.rl_btn = null;
    target.btn_cancel = null;
    target.btn_payResult = null;
    target.btn_receipt = null;
    target.btn_submitRefund = null;
    target.btn_refundDetail = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
