/*
 * Connects ManagerMerchantAuditRejectAct's navigation bar, reason field and save button to the
 * views of a given root view, and clears those three fields and the target on unbind. A second
 * unbind throws, since target is null by then.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ManagerMerchantAuditRejectAct_ViewBinding<T extends ManagerMerchantAuditRejectAct> implements Unbinder {
  public T target;

  @UiThread
  public ManagerMerchantAuditRejectAct_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, with the quoted field name in its
    // message.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.et_rejectContent = Utils.findRequiredViewAsType(source, R.id.et_reject_content, "field 'et_rejectContent'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TranslucentButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.et_rejectContent = null;
    target.btn_save = null;

    // Clearing the target last releases the activity and makes any later unbind call fail its null
    // check.
    this.target = null;
  }
}
