/*
 * Wires ManagerBranchEditAct's eleven view fields to the views in a given layout and later clears
 * them. The constructor looks up each view by id and casts it to the field's type. unbind sets the
 * same fields to null and drops the stored target, so the fields are unusable after it runs.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ManagerBranchEditAct_ViewBinding<T extends ManagerBranchEditAct> implements Unbinder {
  /**
   * The bound activity; set back to null by unbind, which also marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public ManagerBranchEditAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws when the id is missing
    // from the layout, and names the field in the message using the string argument.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.et_branchTitle = Utils.findRequiredViewAsType(source, R.id.et_branch_title, "field 'et_branchTitle'", EditText.class);
    target.et_branchPhone = Utils.findRequiredViewAsType(source, R.id.et_branch_phone, "field 'et_branchPhone'", EditText.class);
    target.ll_branchRegion = Utils.findRequiredViewAsType(source, R.id.ll_branch_region, "field 'll_branchRegion'", LinearLayout.class);
    target.tv_branchRegion = Utils.findRequiredViewAsType(source, R.id.tv_branch_region, "field 'tv_branchRegion'", TextView.class);
    target.et_branchAddress = Utils.findRequiredViewAsType(source, R.id.et_branch_address, "field 'et_branchAddress'", EditText.class);
    target.ll_admin = Utils.findRequiredViewAsType(source, R.id.ll_admin, "field 'll_admin'", LinearLayout.class);
    target.et_adminPhone = Utils.findRequiredViewAsType(source, R.id.et_admin_phone, "field 'et_adminPhone'", EditText.class);
    target.ll_branchManager = Utils.findRequiredViewAsType(source, R.id.ll_branch_manager, "field 'll_branchManager'", LinearLayout.class);
    target.tv_branchManager = Utils.findRequiredViewAsType(source, R.id.tv_branch_manager, "field 'tv_branchManager'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TranslucentButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.et_branchTitle = null;
    target.et_branchPhone = null;
    target.ll_branchRegion = null;
    target.tv_branchRegion = null;
    target.et_branchAddress = null;
    target.ll_admin = null;
    target.et_adminPhone = null;
    target.ll_branchManager = null;
    target.tv_branchManager = null;
    target.btn_save = null;

    // Cleared last, after all fields, so the check above only trips once the full unbind has
    // finished.
    this.target = null;
  }
}
