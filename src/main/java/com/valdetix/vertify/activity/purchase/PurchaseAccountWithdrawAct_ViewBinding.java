/*
 * Wires eight views of the withdraw screen into fields of the target activity when constructed,
 * and clears them again on unbind. The constructor looks each view up by ID inside the given root
 * view and assigns it after a type check. unbind sets every field to null and then drops the
 * target, so a second unbind throws.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class PurchaseAccountWithdrawAct_ViewBinding<T extends PurchaseAccountWithdrawAct> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseAccountWithdrawAct_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the quoted field
    // in its message, when the ID is absent from source or the view is not of the given class, so
    // every one of these views must exist in the layout.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_wxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tv_wxName'", TextView.class);
    target.btn_bindWx = Utils.findRequiredViewAsType(source, R.id.btn_bind_wx, "field 'btn_bindWx'", Button.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TranslucentButton.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and bindings can be cleared only once per
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.et_money = null;
    target.tv_wxName = null;
    target.btn_bindWx = null;
    target.btn_save = null;
    target.ll_success = null;
    target.btn_back = null;
    target.loadData = null;

    this.target = null;
  }
}
