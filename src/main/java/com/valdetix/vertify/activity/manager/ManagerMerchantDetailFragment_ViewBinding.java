/*
 * Connects ManagerMerchantDetailFragment's twelve public view fields to the views under a given
 * root view, and clears them on unbind. The constructor finds each view by id and checks its type.
 * unbind nulls the same twelve fields and then the target. Unbinding twice throws, because the
 * first call clears the target at its end.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.RemoteImageView;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ManagerMerchantDetailFragment_ViewBinding<T extends ManagerMerchantDetailFragment> implements Unbinder {
  public T target;

  @UiThread
  public ManagerMerchantDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong type throws at bind time, naming the field through the quoted text,
    // so the layout and the field must change together.
    target.tv_merchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchantName'", TextView.class);
    target.tv_merchantPhone = Utils.findRequiredViewAsType(source, R.id.tv_merchant_phone, "field 'tv_merchantPhone'", TextView.class);
    target.tv_merchantRegion = Utils.findRequiredViewAsType(source, R.id.tv_merchant_region, "field 'tv_merchantRegion'", TextView.class);
    target.tv_merchantAddress = Utils.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'tv_merchantAddress'", TextView.class);
    target.tv_merchantIdentity = Utils.findRequiredViewAsType(source, R.id.tv_merchant_identity, "field 'tv_merchantIdentity'", TextView.class);
    target.tv_merchantLabel = Utils.findRequiredViewAsType(source, R.id.tv_merchant_label, "field 'tv_merchantLabel'", TextView.class);
    target.tv_merchantTime = Utils.findRequiredViewAsType(source, R.id.tv_merchant_time, "field 'tv_merchantTime'", TextView.class);
    target.tv_merchantManager = Utils.findRequiredViewAsType(source, R.id.tv_merchant_manager, "field 'tv_merchantManager'", TextView.class);
    target.iv_merchantQualification = Utils.findRequiredViewAsType(source, R.id.iv_merchant_qualification, "field 'iv_merchantQualification'", RemoteImageView.class);
    target.tv_merchantRemark = Utils.findRequiredViewAsType(source, R.id.tv_merchant_remark, "field 'tv_merchantRemark'", TextView.class);
    // btn_edit is bound as a TranslucentButton, the type on which the fragment calls
    // setOnSubmitListener.
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", TranslucentButton.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The local copy is checked first, so a second unbind throws instead of nulling fields on an
    // already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_merchantName = null;
    target.tv_merchantPhone = null;
    target.tv_merchantRegion = null;
    target.tv_merchantAddress = null;
    target.tv_merchantIdentity = null;
    target.tv_merchantLabel = null;
    target.tv_merchantTime = null;
    target.tv_merchantManager = null;
    target.iv_merchantQualification = null;
    target.tv_merchantRemark = null;
    target.btn_edit = null;
    target.loadData = null;

    // The target is cleared last; after this the binding keeps no reference to the fragment.
    this.target = null;
  }
}
