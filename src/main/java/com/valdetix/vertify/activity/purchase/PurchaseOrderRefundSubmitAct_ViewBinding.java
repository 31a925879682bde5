/*
 * Binds PurchaseOrderRefundSubmitAct's annotated view fields: the constructor looks up each id in
 * the source view and writes it to the matching field, and unbind clears those fields again. The
 * activity's ButterKnife.bind call leads here.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseOrderRefundSubmitAct_ViewBinding<T extends PurchaseOrderRefundSubmitAct> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseOrderRefundSubmitAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not in the layout or the view has the wrong type;
    // the quoted field name is used in that error message.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", ListView.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.rl_ordering = Utils.findRequiredViewAsType(source, R.id.rl_ordering, "field 'rl_ordering'", RelativeLayout.class);
    target.tv_refundCount = Utils.findRequiredViewAsType(source, R.id.tv_refund_count, "field 'tv_refundCount'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  /**
   * May only be called once: it nulls the six bound fields and then the target, and the second
   * call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.ll_productList = null;
    target.loadData = null;
    target.rl_ordering = null;
    target.tv_refundCount = null;
    target.btn_submit = null;

    this.target = null;
  }
}
