/*
 * Looks up the dialog's close icon, title, express row and label, number field and confirm button
 * by id under a source view and stores them in the dialog's fields, then clears them all on
 * unbind. Each lookup is required and type-checked, so the layout must contain every id with the
 * matching view class.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class OrderShipDialog_ViewBinding<T extends OrderShipDialog> implements Unbinder {
  public T target;

  @UiThread
  public OrderShipDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_express = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'll_express'", LinearLayout.class);
    target.tv_express = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tv_express'", TextView.class);
    target.et_expressNo = Utils.findRequiredViewAsType(source, R.id.et_express_no, "field 'et_expressNo'", EditText.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call nulls the target, and a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.tv_title = null;
    target.ll_express = null;
    target.tv_express = null;
    target.et_expressNo = null;
    target.btn_sure = null;
  }
}
