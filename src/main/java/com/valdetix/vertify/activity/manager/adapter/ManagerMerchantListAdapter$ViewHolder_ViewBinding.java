/*
 * Connects the six views of a merchant list row to a ManagerMerchantListAdapter.ViewHolder. The
 * constructor finds each required id in the row view and assigns it, and it fails with the field
 * name if a view is absent. unbind nulls every field and then target, so it works once per binding
 * object.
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

public class ManagerMerchantListAdapter$ViewHolder_ViewBinding<T extends ManagerMerchantListAdapter.ViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public ManagerMerchantListAdapter$ViewHolder_ViewBinding(T target, View source) {
    // target is stored before the lookups, so unbind later reaches the same holder whose fields
    // were filled.
    this.target = target;

    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.tv_merchantFace = Utils.findRequiredViewAsType(source, R.id.tv_merchant_face, "field 'tv_merchantFace'", TextView.class);
    target.tv_merchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchantName'", TextView.class);
    target.tv_merchantNickName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_nick_name, "field 'tv_merchantNickName'", TextView.class);
    target.tv_merchantAddress = Utils.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'tv_merchantAddress'", TextView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_check = null;
    target.tv_merchantFace = null;
    target.tv_merchantName = null;
    target.tv_merchantNickName = null;
    target.tv_merchantAddress = null;
    target.iv_next = null;

    this.target = null;
  }
}
