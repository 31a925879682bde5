/*
 * Looks up the title, price, tips and time text views of one log row by id and stores them in the
 * holder's fields. unbind clears those fields again. The constructor must run before the holder's
 * fields are read, and unbind may run only once per binding.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class PurchaseAccountLogListAdapter$ViewHolder_ViewBinding<T extends PurchaseAccountLogListAdapter.ViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseAccountLogListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tv_title = null;
    target.tv_price = null;
    target.tv_tips = null;
    target.tv_time = null;
  }
}
