/*
 * Finds the banner image view by id in the item view and assigns it to the holder, and clears it
 * on unbind. A second unbind throws IllegalStateException because the target is already null.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.RemoteImageView;

public class PurchaseBannerListAdapter$BannerViewHolder_ViewBinding<T extends PurchaseBannerListAdapter.BannerViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseBannerListAdapter$BannerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails with an exception if the layout has no view with this id or the view is not
    // a RemoteImageView.
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", RemoteImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_banner = null;
  }
}
