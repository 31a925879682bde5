/*
 * Binder that ButterKnife.bind(CartNumberDialog) instantiates. It assigns the close icon, the
 * number field and the confirm button from the source view, and unbind clears them once.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class CartNumberDialog_ViewBinding<T extends CartNumberDialog> implements Unbinder {
  public T target;

  @UiThread
  public CartNumberDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Fails right away if an id is missing or has an unexpected type.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.et_number = null;
    target.btn_sure = null;

    this.target = null;
  }
}
