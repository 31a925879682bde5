/*
 * Assigns the row number, product title and box code text views and the delete icon of one box
 * code row from the row view into the holder. unbind sets them to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class PurchaseBoxCodeListAdapter$ViewHolder_ViewBinding<T extends PurchaseBoxCodeListAdapter.ViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseBoxCodeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // The string argument names the field in the error message raised when the id is missing from
    // the layout.
    target.tv_productTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_productTitle'", TextView.class);
    target.tv_boxCode = Utils.findRequiredViewAsType(source, R.id.tv_box_code, "field 'tv_boxCode'", TextView.class);
    // The delete icon must be an ImageView in the layout, or the lookup fails.
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number = null;
    target.tv_productTitle = null;
    target.tv_boxCode = null;
    target.iv_delete = null;
  }
}
