/*
 * Implements ButterKnife's Unbinder for StatisticsFilterDialog. ButterKnife.bind on the dialog
 * locates this class by name and constructs it with the dialog and its decor view. The constructor
 * looks up every annotated view in the content and assigns it to the dialog's public fields.
 * unbind() nulls all of those fields again.
 */
package com.valdetix.mcd.widget.dialog;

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

public class StatisticsFilterDialog_ViewBinding<T extends StatisticsFilterDialog> implements Unbinder {
  /**
   * Holds the dialog whose fields were filled; it is set to null by unbind() to mark that the
   * bindings are released.
   */
  public T target;

  /**
   * Must run on the UI thread. Each lookup is required: findRequiredViewAsType fails with an
   * exception naming the field when the id is absent from the layout or the view has a different
   * type.
   */
  @UiThread
  public StatisticsFilterDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_branch = Utils.findRequiredViewAsType(source, R.id.ll_branch, "field 'll_branch'", LinearLayout.class);
    target.tv_branchTitle = Utils.findRequiredViewAsType(source, R.id.tv_branch_title, "field 'tv_branchTitle'", TextView.class);
    // Separator views are looked up without a type check because their fields are declared as
    // plain View.
    target.v_branchLine = Utils.findRequiredView(source, R.id.v_branch_line, "field 'v_branchLine'");
    target.ll_merchant = Utils.findRequiredViewAsType(source, R.id.ll_merchant, "field 'll_merchant'", LinearLayout.class);
    target.tv_merchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchantName'", TextView.class);
    target.v_merchantLine = Utils.findRequiredView(source, R.id.v_merchant_line, "field 'v_merchantLine'");
    target.ll_region = Utils.findRequiredViewAsType(source, R.id.ll_region, "field 'll_region'", LinearLayout.class);
    target.tv_contactRegion = Utils.findRequiredViewAsType(source, R.id.tv_contact_region, "field 'tv_contactRegion'", TextView.class);
    target.v_regionLine = Utils.findRequiredView(source, R.id.v_region_line, "field 'v_regionLine'");
    target.ll_merchantIdentity = Utils.findRequiredViewAsType(source, R.id.ll_merchant_identity, "field 'll_merchantIdentity'", LinearLayout.class);
    target.tv_merchantIdentity = Utils.findRequiredViewAsType(source, R.id.tv_merchant_identity, "field 'tv_merchantIdentity'", TextView.class);
    target.v_merchantIdentityLine = Utils.findRequiredView(source, R.id.v_merchant_identity_line, "field 'v_merchantIdentityLine'");
    target.ll_merchantLabel = Utils.findRequiredViewAsType(source, R.id.ll_merchant_label, "field 'll_merchantLabel'", LinearLayout.class);
    target.tv_merchantLabel = Utils.findRequiredViewAsType(source, R.id.tv_merchant_label, "field 'tv_merchantLabel'", TextView.class);
    target.v_merchantLabelLine = Utils.findRequiredView(source, R.id.v_merchant_label_line, "field 'v_merchantLabelLine'");
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", Button.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, leaving the dialog without references to its
    // views.
    target.iv_close = null;
    target.ll_branch = null;
    target.tv_branchTitle = null;
    target.v_branchLine = null;
    target.ll_merchant = null;
    target.tv_merchantName = null;
    target.v_merchantLine = null;
    target.ll_region = null;
    target.tv_contactRegion = null;
    target.v_regionLine = null;
    target.ll_merchantIdentity = null;
    target.tv_merchantIdentity = null;
    target.v_merchantIdentityLine = null;
    target.ll_merchantLabel = null;
    target.tv_merchantLabel = null;
    target.v_merchantLabelLine = null;
    target.btn_reset = null;
    target.btn_sure = null;

    this.target = null;
  }
}
