/*
 * Binds the six view fields of a ManagerOrderGiftSubmitAct to their ids under a source view, then
 * nulls them again on unbind. Each lookup is required, so a missing view or one of a different
 * class throws IllegalStateException. unbind also throws if it is called a second time.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.NumberTextView;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.NavigationBar;

public class ManagerOrderGiftSubmitAct_ViewBinding<T extends ManagerOrderGiftSubmitAct> implements Unbinder {
  public T target;

  @UiThread
  public ManagerOrderGiftSubmitAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    // The ll_product_list view must be a PullDownListView, since the activity sets its adapter
    // through that type.
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", PullDownListView.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.rl_ordering = Utils.findRequiredViewAsType(source, R.id.rl_ordering, "field 'rl_ordering'", RelativeLayout.class);
    target.tv_productCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tv_productCount'", NumberTextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled only at the end of unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.ll_productList = null;
    target.loadData = null;
    target.rl_ordering = null;
    target.tv_productCount = null;
    target.btn_submit = null;

    this.target = null;
  }
}
