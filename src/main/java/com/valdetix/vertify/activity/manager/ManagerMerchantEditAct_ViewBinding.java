/*
 * Connects ManagerMerchantEditAct's annotated view fields to the views in its layout, and clears
 * them again. The constructor finds each field's view by id under the given root view and casts it
 * to the field's declared type. unbind sets those same fields to null and drops the target, and a
 * second unbind call is rejected.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ManagerMerchantEditAct_ViewBinding<T extends ManagerMerchantEditAct> implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  public T target;

  @UiThread
  public ManagerMerchantEditAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.et_merchantTitle = Utils.findRequiredViewAsType(source, R.id.et_merchant_title, "field 'et_merchantTitle'", EditText.class);
    target.et_merchantPhone = Utils.findRequiredViewAsType(source, R.id.et_merchant_phone, "field 'et_merchantPhone'", EditText.class);
    target.ll_merchantRegion = Utils.findRequiredViewAsType(source, R.id.ll_merchant_region, "field 'll_merchantRegion'", LinearLayout.class);
    target.tv_merchantRegion = Utils.findRequiredViewAsType(source, R.id.tv_merchant_region, "field 'tv_merchantRegion'", TextView.class);
    target.et_merchantAddress = Utils.findRequiredViewAsType(source, R.id.et_merchant_address, "field 'et_merchantAddress'", EditText.class);
    target.ll_merchantIdentity = Utils.findRequiredViewAsType(source, R.id.ll_merchant_identity, "field 'll_merchantIdentity'", LinearLayout.class);
    target.tv_merchantIdentity = Utils.findRequiredViewAsType(source, R.id.tv_merchant_identity, "field 'tv_merchantIdentity'", TextView.class);
    target.ll_merchantLabel = Utils.findRequiredViewAsType(source, R.id.ll_merchant_label, "field 'll_merchantLabel'", LinearLayout.class);
    target.tv_merchantLabel = Utils.findRequiredViewAsType(source, R.id.tv_merchant_label, "field 'tv_merchantLabel'", TextView.class);
    target.ll_merchantManager = Utils.findRequiredViewAsType(source, R.id.ll_merchant_manager, "field 'll_merchantManager'", LinearLayout.class);
    target.tv_merchantManager = Utils.findRequiredViewAsType(source, R.id.tv_merchant_manager, "field 'tv_merchantManager'", TextView.class);
    target.gv_merchantQualification = Utils.findRequiredViewAsType(source, R.id.gv_merchant_qualification, "field 'gv_merchantQualification'", GridView.class);
    target.et_merchantRemark = Utils.findRequiredViewAsType(source, R.id.et_merchant_remark, "field 'et_merchantRemark'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TranslucentButton.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here rather than clearing an activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field assigned in the constructor, so the activity no longer holds references to
    // the views.
    target.navigationBar = null;
    target.et_merchantTitle = null;
    target.et_merchantPhone = null;
    target.ll_merchantRegion = null;
    target.tv_merchantRegion = null;
    target.et_merchantAddress = null;
    target.ll_merchantIdentity = null;
    target.tv_merchantIdentity = null;
    target.ll_merchantLabel = null;
    target.tv_merchantLabel = null;
    target.ll_merchantManager = null;
    target.tv_merchantManager = null;
    target.gv_merchantQualification = null;
    target.et_merchantRemark = null;
    target.btn_save = null;

    this.target = null;
  }
}
