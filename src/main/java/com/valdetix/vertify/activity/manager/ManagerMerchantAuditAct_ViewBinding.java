/*
 * Connects ManagerMerchantAuditAct's public view fields to the views of a given root view, and
 * clears them again on unbind. The constructor looks up each view by id, checks its type and
 * stores it in the target. unbind sets the same ten fields, and then the target reference, to
 * null. An instance can unbind only once: a second call throws because target is already null.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.RemoteImageView;

public class ManagerMerchantAuditAct_ViewBinding<T extends ManagerMerchantAuditAct> implements Unbinder {
  public T target;

  @UiThread
  public ManagerMerchantAuditAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field through the quoted text, when the id is missing from
    // the layout or the view has another type, so a mismatch between layout and field shows up at
    // bind time.
    target.tv_merchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchantName'", TextView.class);
    target.tv_merchantPhone = Utils.findRequiredViewAsType(source, R.id.tv_merchant_phone, "field 'tv_merchantPhone'", TextView.class);
    target.tv_merchantRegion = Utils.findRequiredViewAsType(source, R.id.tv_merchant_region, "field 'tv_merchantRegion'", TextView.class);
    target.tv_merchantAddress = Utils.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'tv_merchantAddress'", TextView.class);
    target.iv_merchantQualification = Utils.findRequiredViewAsType(source, R.id.iv_merchant_qualification, "field 'iv_merchantQualification'", RemoteImageView.class);
    target.tv_merchantRemark = Utils.findRequiredViewAsType(source, R.id.tv_merchant_remark, "field 'tv_merchantRemark'", TextView.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    target.btn_reject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", Button.class);
    target.btn_pass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btn_pass'", Button.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is read into a local first, so the double-unbind check and the clearing below use
    // one reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_merchantName = null;
    target.tv_merchantPhone = null;
    target.tv_merchantRegion = null;
    target.tv_merchantAddress = null;
    target.iv_merchantQualification = null;
    target.tv_merchantRemark = null;
    target.ll_btn = null;
    target.btn_reject = null;
    target.btn_pass = null;
    target.loadData = null;

    // Dropping the target last stops the binding from holding the activity after unbinding.
    this.target = null;
  }
}
