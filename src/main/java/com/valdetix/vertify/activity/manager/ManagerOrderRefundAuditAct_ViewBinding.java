/*
 * Binds ManagerOrderRefundAuditAct's four annotated view fields to views found by id, and sets
 * them back to null on unbind. unbind may be called only once.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ManagerOrderRefundAuditAct_ViewBinding<T extends ManagerOrderRefundAuditAct> implements Unbinder {
  public T target;

  @UiThread
  public ManagerOrderRefundAuditAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each view must exist with the given id and class. The quoted field name appears in the error
    // if it does not.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.tv_auditTitle = Utils.findRequiredViewAsType(source, R.id.tv_audit_title, "field 'tv_auditTitle'", TextView.class);
    target.et_rejectContent = Utils.findRequiredViewAsType(source, R.id.et_reject_content, "field 'et_rejectContent'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TranslucentButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.tv_auditTitle = null;
    target.et_rejectContent = null;
    target.btn_save = null;

    this.target = null;
  }
}
