/*
 * Binds the six views of one address row into an AddressViewHolder and clears them again in
 * unbind. The constructor must run before getView reads the holder's fields, and a second unbind
 * throws.
 */
package com.valdetix.vertify.activity.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class ContactAddressListAdapter$AddressViewHolder_ViewBinding<T extends ContactAddressListAdapter.AddressViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public ContactAddressListAdapter$AddressViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the row layout lacks the id or the view has
    // another type.
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ImageView.class);
    target.tv_contactAddress = Utils.findRequiredViewAsType(source, R.id.tv_contact_address, "field 'tv_contactAddress'", TextView.class);
    target.tv_contactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tv_contactName'", TextView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_check = null;
    target.iv_default = null;
    target.tv_contactAddress = null;
    target.tv_contactName = null;
    target.iv_edit = null;
    target.iv_delete = null;

    // Dropping the holder here lets the null check above detect a second unbind.
    this.target = null;
  }
}
