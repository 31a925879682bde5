/*
 * Wires the submit activity's five views onto its fields and later clears them. The constructor
 * looks up each view by id inside the source view and casts it, so it needs the layout already
 * inflated. unbind nulls every field, then drops the target.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseStorageOrderSubmitAct_ViewBinding<T extends PurchaseStorageOrderSubmitAct> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseStorageOrderSubmitAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the given class. Its
    // message quotes the field name.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.tv_inputCode = Utils.findRequiredViewAsType(source, R.id.tv_input_code, "field 'tv_inputCode'", TextView.class);
    target.tv_specNum = Utils.findRequiredViewAsType(source, R.id.tv_spec_num, "field 'tv_specNum'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.tv_inputCode = null;
    target.tv_specNum = null;
    target.tv_details = null;
    target.btn_submit = null;

    this.target = null;
  }
}
