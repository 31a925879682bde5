/*
 * Connects ManagerMerchantListAct's view fields to the views in its layout and releases them
 * again. The constructor looks up each required view by id and casts it to the field's type.
 * unbind sets every field and the target to null, so it can run only once.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.SearchBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

/**
 * Holds the activity whose fields it fills; unbind sets it to null.
 */
public class ManagerMerchantListAct_ViewBinding<T extends ManagerMerchantListAct> implements Unbinder {
  public T target;

  @UiThread
  public ManagerMerchantListAct_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name labels the error that is raised when a view is missing or has the
    // wrong type.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
    target.ll_auditMerchant = Utils.findRequiredViewAsType(source, R.id.ll_audit_merchant, "field 'll_auditMerchant'", LinearLayout.class);
    target.tv_auditNumber = Utils.findRequiredViewAsType(source, R.id.tv_audit_number, "field 'tv_auditNumber'", TextView.class);
    target.ll_merchantList = Utils.findRequiredViewAsType(source, R.id.ll_merchant_list, "field 'll_merchantList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TranslucentButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.searchBar = null;
    target.ll_auditMerchant = null;
    target.tv_auditNumber = null;
    target.ll_merchantList = null;
    target.dataTips = null;
    target.loadData = null;
    target.btn_add = null;

    // Clearing target last marks these bindings as released for the check above.
    this.target = null;
  }
}
