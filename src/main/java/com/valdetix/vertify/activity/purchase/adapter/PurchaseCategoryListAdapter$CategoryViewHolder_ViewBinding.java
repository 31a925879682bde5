/*
 * Puts the icon and name views of one category cell into the holder, looking them up by ids
 * prefixed with category_item. unbind clears both fields and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.RemoteImageView;

public class PurchaseCategoryListAdapter$CategoryViewHolder_ViewBinding<T extends PurchaseCategoryListAdapter.CategoryViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseCategoryListAdapter$CategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The icon must exist as a RemoteImageView in the layout even for the single style, which
    // later hides it. If it is missing, the lookup fails.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.category_item_iv_icon, "field 'iv_icon'", RemoteImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.category_item_tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
  }
}
