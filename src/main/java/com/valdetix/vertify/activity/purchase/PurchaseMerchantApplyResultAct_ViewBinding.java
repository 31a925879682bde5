/*
 * Looks up nine views by id in a source view and stores each, cast to its declared type, into the
 * matching field of a PurchaseMerchantApplyResultAct, then clears them again on unbind. The
 * constructor must run on the UI thread once the layout holding these ids is in place. Every
 * lookup is required, so a missing or wrongly typed view fails the bind. unbind may run only once:
 * a second call finds target null and throws.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;

public class PurchaseMerchantApplyResultAct_ViewBinding<T extends PurchaseMerchantApplyResultAct> implements Unbinder {
  /**
   * Holds the bound object until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  public T target;

  @UiThread
  public PurchaseMerchantApplyResultAct_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_auditTitle = Utils.findRequiredViewAsType(source, R.id.tv_audit_title, "field 'tv_auditTitle'", TextView.class);
    target.ll_auditPass = Utils.findRequiredViewAsType(source, R.id.ll_audit_pass, "field 'll_auditPass'", LinearLayout.class);
    target.tv_branchTitle = Utils.findRequiredViewAsType(source, R.id.tv_branch_title, "field 'tv_branchTitle'", TextView.class);
    target.ll_auditReject = Utils.findRequiredViewAsType(source, R.id.ll_audit_reject, "field 'll_auditReject'", LinearLayout.class);
    target.tv_rejectContent = Utils.findRequiredViewAsType(source, R.id.tv_reject_content, "field 'tv_rejectContent'", TextView.class);
    target.iv_applyStatus = Utils.findRequiredViewAsType(source, R.id.iv_apply_status, "field 'iv_applyStatus'", ImageView.class);
    target.btn_reapply = Utils.findRequiredViewAsType(source, R.id.btn_reapply, "field 'btn_reapply'", Button.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.btn_loginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btn_loginOut'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so they are not held after
    // the bind is released.
    target.tv_auditTitle = null;
    target.ll_auditPass = null;
    target.tv_branchTitle = null;
    target.ll_auditReject = null;
    target.tv_rejectContent = null;
    target.iv_applyStatus = null;
    target.btn_reapply = null;
    target.loadData = null;
    target.btn_loginOut = null;

    this.target = null;
  }
}
