/*
 * Wires the seven views of PurchaseIndexFragment's main layout into the fragment's public fields,
 * and nulls them again on unbind. The constructor resolves each id under source through
 * Utils.findRequiredViewAsType, which throws an exception naming the field when a view is missing.
 * So every field is non-null once the constructor returns. unbind clears the same seven fields and
 * then drops target, so a second unbind call hits the null check and throws instead of clearing
 * nothing.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseIndexFragment_ViewBinding<T extends PurchaseIndexFragment> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseIndexFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.tv_topBackground = Utils.findRequiredViewAsType(source, R.id.tv_top_background, "field 'tv_topBackground'", ImageView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.main_fresh_layout, "field 'freshLayout'", SwipeRefreshLayout.class);
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", PullDownListView.class);
    // The header layout has its own data_tips and load_data ids. Those go to HeaderView's fields,
    // not to these, because each binding searches only under its own source view.
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.tv_topBackground = null;
    target.rl_search = null;
    target.freshLayout = null;
    target.ll_productList = null;
    target.dataTips = null;
    target.loadData = null;

    this.target = null;
  }
}
