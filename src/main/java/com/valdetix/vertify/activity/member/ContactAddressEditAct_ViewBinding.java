/*
 * Binds the nine view fields of ContactAddressEditAct, from the title bar through the form inputs
 * to the save button. The constructor looks up each view by id in the source view and writes it
 * into the target's public field. unbind reverses this by nulling every field and then the target
 * reference. Utils.findRequiredViewAsType throws, naming the field, if a view with that id is
 * absent or has another type, so the layout must contain all nine.
 */
package com.valdetix.vertify.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ContactAddressEditAct_ViewBinding<T extends ContactAddressEditAct> implements Unbinder {

  public T target;


  @UiThread
  public ContactAddressEditAct_ViewBinding(T target, View source) {
    // Stored so that unbind can clear the same activity's fields later.
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar,
        "field 'navigationBar'", NavigationBar.class);
    target.et_contactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name,
        "field 'et_contactName'", EditText.class);
    target.et_contactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone,
        "field 'et_contactPhone'", EditText.class);
    target.ll_contactArea = Utils.findRequiredViewAsType(source, R.id.ll_contact_area,
        "field 'll_contactArea'", LinearLayout.class);
    target.tv_contactRegion = Utils.findRequiredViewAsType(source, R.id.tv_contact_region,
        "field 'tv_contactRegion'", TextView.class);
    target.et_contactAddress = Utils.findRequiredViewAsType(source, R.id.et_contact_address,
        "field 'et_contactAddress'", EditText.class);
    target.ll_default = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'll_default'",
        LinearLayout.class);
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'",
        ImageView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'",
        TranslucentButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.et_contactName = null;
    target.et_contactPhone = null;
    target.ll_contactArea = null;
    target.tv_contactRegion = null;
    target.et_contactAddress = null;
    target.ll_default = null;
    target.iv_default = null;
    target.btn_save = null;

    // After this the binding holds no reference to the activity.
    this.target = null;
  }
}
