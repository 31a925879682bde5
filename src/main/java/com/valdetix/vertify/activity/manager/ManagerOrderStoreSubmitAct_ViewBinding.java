/*
 * Connects a ManagerOrderStoreSubmitAct to its layout: the constructor finds each required view by
 * id in the source view and stores it in the matching activity field. Each lookup carries the
 * field name for its error message. unbind nulls those fields and drops the target reference.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;

public class ManagerOrderStoreSubmitAct_ViewBinding<T extends ManagerOrderStoreSubmitAct> implements Unbinder {
  public T target;

  @UiThread
  public ManagerOrderStoreSubmitAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks its type against the given class before
    // assignment.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", LinearLayout.class);
    target.ll_storeList = Utils.findRequiredViewAsType(source, R.id.ll_store_list, "field 'll_storeList'", LinearLayout.class);
    target.rl_btn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rl_btn'", ConstraintLayout.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.loadData = null;
    target.ll_productList = null;
    target.ll_storeList = null;
    target.rl_btn = null;
    target.btn_sure = null;

    // Dropping the target also marks this binding as cleared for the check above.
    this.target = null;
  }
}
