/*
 * Connects PurchaseOrderPayCertificateAct's navigation bar, image grid and save button to views in
 * its layout by id and casts each to its field type; unbind sets those fields and the stored
 * target to null.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class PurchaseOrderPayCertificateAct_ViewBinding<T extends PurchaseOrderPayCertificateAct> implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; null after unbind.
   */
  public T target;

  @UiThread
  public PurchaseOrderPayCertificateAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.gv_payPic = Utils.findRequiredViewAsType(source, R.id.gv_pay_pic, "field 'gv_payPic'", GridView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TranslucentButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.gv_payPic = null;
    target.btn_save = null;

    this.target = null;
  }
}
