/*
 * Fills the dialog's close icon, the two pay option rows with their icons and labels, and the
 * confirm button from views found by id under a source view, and sets them all to null on unbind.
 * Every lookup is required, so an absent id or a view of another class makes binding fail at once.
 * The target is held only until unbind.
 */
package com.valdetix.mcd.widget.dialog;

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

public class OrderPassDialog_ViewBinding<T extends OrderPassDialog> implements Unbinder {
  public T target;

  @UiThread
  public OrderPassDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The field name in each message string identifies which field could not be bound when a view
    // is missing.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_payType1 = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_1, "field 'll_payType1'", LinearLayout.class);
    target.iv_payType1 = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_1, "field 'iv_payType1'", ImageView.class);
    target.tv_payType1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_1, "field 'tv_payType1'", TextView.class);
    target.ll_payType2 = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_2, "field 'll_payType2'", LinearLayout.class);
    target.iv_payType2 = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_2, "field 'iv_payType2'", ImageView.class);
    target.tv_payType2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_2, "field 'tv_payType2'", TextView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once; a repeat call throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.ll_payType1 = null;
    target.iv_payType1 = null;
    target.tv_payType1 = null;
    target.ll_payType2 = null;
    target.iv_payType2 = null;
    target.tv_payType2 = null;
    target.btn_sure = null;
  }
}
