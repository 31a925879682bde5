/*
 * Wires each view field of a ManagerOrderDetailAct to the view with the matching resource id under
 * a source view, and clears those fields again on unbind. The constructor must run on the UI
 * thread after the layout is inflated, because every lookup is required. If an id is missing or
 * its view has the wrong class, Butter Knife's Utils throws IllegalStateException, with the quoted
 * field description in the message. The target reference is the state the two methods share:
 * unbind releases the views and then nulls it, so a second unbind fails fast.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;

public class ManagerOrderDetailAct_ViewBinding<T extends ManagerOrderDetailAct> implements Unbinder {
  /**
   * The activity whose fields are filled in; the constructor sets it and unbind resets it to null,
   * using null as the "already cleared" marker.
   */
  public T target;

  @UiThread
  public ManagerOrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNumber'", TextView.class);
    target.iv_orderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'iv_orderStatus'", ImageView.class);
    target.iv_orderRefundStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_refund_status, "field 'iv_orderRefundStatus'", ImageView.class);
    target.tv_contactAddress = Utils.findRequiredViewAsType(source, R.id.tv_contact_address, "field 'tv_contactAddress'", TextView.class);
    target.tv_contactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tv_contactName'", TextView.class);
    target.ll_logistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'll_logistics'", LinearLayout.class);
    target.tv_logisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'tv_logisticsInfo'", TextView.class);
    target.btn_showLogistics = Utils.findRequiredViewAsType(source, R.id.btn_show_logistics, "field 'btn_showLogistics'", Button.class);
    target.btn_updateLogistics = Utils.findRequiredViewAsType(source, R.id.btn_update_logistics, "field 'btn_updateLogistics'", Button.class);
    target.ll_cancelInfo = Utils.findRequiredViewAsType(source, R.id.ll_cancel_info, "field 'll_cancelInfo'", LinearLayout.class);
    target.tv_cancelTitle = Utils.findRequiredViewAsType(source, R.id.tv_cancel_title, "field 'tv_cancelTitle'", TextView.class);
    target.tv_rejectContent = Utils.findRequiredViewAsType(source, R.id.tv_reject_content, "field 'tv_rejectContent'", TextView.class);
    // Bound as a TextView, so the layout's ll_product_title view must be a TextView or a subclass;
    // any other class makes this lookup throw.
    target.ll_productTitle = Utils.findRequiredViewAsType(source, R.id.ll_product_title, "field 'll_productTitle'", TextView.class);
    target.ll_productMain = Utils.findRequiredViewAsType(source, R.id.ll_product_main, "field 'll_productMain'", LinearLayout.class);
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", LinearLayout.class);
    target.ll_packageList = Utils.findRequiredViewAsType(source, R.id.ll_package_list, "field 'll_packageList'", LinearLayout.class);
    target.btn_submitGift = Utils.findRequiredViewAsType(source, R.id.btn_submit_gift, "field 'btn_submitGift'", Button.class);
    target.ll_orderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_orderInfo'", LinearLayout.class);
    target.ll_payResult = Utils.findRequiredViewAsType(source, R.id.ll_pay_result, "field 'll_payResult'", LinearLayout.class);
    target.tv_payResultTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_time, "field 'tv_payResultTime'", TextView.class);
    target.gv_payResultPic = Utils.findRequiredViewAsType(source, R.id.gv_pay_result_pic, "field 'gv_payResultPic'", GridView.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    // The view under rl_btn must be an androidx ConstraintLayout for this lookup to succeed.
    target.rl_btn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rl_btn'", ConstraintLayout.class);
    // The eight action buttons below are bound but get no listeners here; any click handling has
    // to be set up by the activity itself.
    target.btn_cancel1 = Utils.findRequiredViewAsType(source, R.id.btn_cancel1, "field 'btn_cancel1'", Button.class);
    target.btn_pass1 = Utils.findRequiredViewAsType(source, R.id.btn_pass1, "field 'btn_pass1'", Button.class);
    target.btn_transfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btn_transfer'", Button.class);
    target.btn_cancel2 = Utils.findRequiredViewAsType(source, R.id.btn_cancel2, "field 'btn_cancel2'", Button.class);
    target.btn_pass2 = Utils.findRequiredViewAsType(source, R.id.btn_pass2, "field 'btn_pass2'", Button.class);
    target.btn_ship = Utils.findRequiredViewAsType(source, R.id.btn_ship, "field 'btn_ship'", Button.class);
    target.btn_refund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btn_refund'", Button.class);
    target.btn_store = Utils.findRequiredViewAsType(source, R.id.btn_store, "field 'btn_store'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so calling unbind again throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field drops the activity's references to its view hierarchy, so anything
    // that still holds the activity no longer keeps the views alive.
    target.navigationBar = null;
    target.tv_orderNumber = null;
    target.iv_orderStatus = null;
    target.iv_orderRefundStatus = null;
    target.tv_contactAddress = null;
    target.tv_contactName = null;
    target.ll_logistics = null;
    target.tv_logisticsInfo = null;
    target.btn_showLogistics = null;
    target.btn_updateLogistics = null;
    target.ll_cancelInfo = null;
    target.tv_cancelTitle = null;
    target.tv_rejectContent = null;
    target.ll_productTitle = null;
    target.ll_productMain = null;
    target.ll_productList = null;
    target.ll_packageList = null;
    target.btn_submitGift = null;
    target.ll_orderInfo = null;
    target.ll_payResult = null;
    target.tv_payResultTime = null;
    target.gv_payResultPic = null;
    target.loadData = null;
    target.rl_btn = null;
    target.btn_cancel1 = null;
    target.btn_pass1 = null;
    target.btn_transfer = null;
    target.btn_cancel2 = null;
    target.btn_pass2 = null;
    target.btn_ship = null;
    target.btn_refund = null;
    target.btn_store = null;

    // Cleared last, after the fields, so the guard above sees null only once all views have been
    // released.
    this.target = null;
  }
}
