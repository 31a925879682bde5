/*
 * Binds the three views of one ManagerStoreListAdapter.ViewHolder by id from a row view and later
 * clears them. The constructor fills the fields, and unbind nulls them together with the target.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class ManagerStoreListAdapter$ViewHolder_ViewBinding<T extends ManagerStoreListAdapter.ViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public ManagerStoreListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name labels the error findRequiredViewAsType reports when the view is
    // missing or of another type.
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.tv_storeTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tv_storeTitle'", TextView.class);
    target.tv_storeAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tv_storeAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_check = null;
    target.tv_storeTitle = null;
    target.tv_storeAddress = null;

    this.target = null;
  }
}
