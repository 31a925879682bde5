/*
 * Binder that ButterKnife.bind(AgreementDialog) instantiates. Its constructor looks up each
 * annotated view by id in the source view and assigns it to the matching field of the dialog.
 * unbind clears those fields and the stored target, so the same binder can't be released twice.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class AgreementDialog_ViewBinding<T extends AgreementDialog> implements Unbinder {
  public T target;

  @UiThread
  public AgreementDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mItemTitle'", TextView.class);
    target.ll_agreementContent = Utils.findRequiredViewAsType(source, R.id.ll_agreement_content, "field 'll_agreementContent'", LinearLayout.class);
    target.tv_contentLine1 = Utils.findRequiredViewAsType(source, R.id.tv_content_line1, "field 'tv_contentLine1'", TextView.class);
    target.ll_agreementReject = Utils.findRequiredViewAsType(source, R.id.ll_agreement_reject, "field 'll_agreementReject'", LinearLayout.class);
    target.tv_rejectLine1 = Utils.findRequiredViewAsType(source, R.id.tv_reject_line1, "field 'tv_rejectLine1'", TextView.class);
    target.tv_agreementTitle = Utils.findRequiredViewAsType(source, R.id.tv_agreement_title, "field 'tv_agreementTitle'", TextView.class);
    target.button_cancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'button_cancel'", Button.class);
    target.button_sure = Utils.findRequiredViewAsType(source, R.id.dialog_yes, "field 'button_sure'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws, so release happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemTitle = null;
    target.ll_agreementContent = null;
    target.tv_contentLine1 = null;
    target.ll_agreementReject = null;
    target.tv_rejectLine1 = null;
    target.tv_agreementTitle = null;
    target.button_cancel = null;
    target.button_sure = null;

    // Dropping the reference lets the dialog be garbage-collected independently of this binder.
    this.target = null;
  }
}
