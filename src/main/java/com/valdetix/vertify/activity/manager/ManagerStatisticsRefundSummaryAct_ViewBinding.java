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
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.NavigationBar;

/**
 * Binds the activity's fields by id from source. Every view is required, so a layout that lacks
 * any of these ids, or holds one under a different type, fails here with an exception.
 */
public class ManagerStatisticsRefundSummaryAct_ViewBinding<T extends ManagerStatisticsRefundSummaryAct> implements Unbinder {
  public T target;

  @UiThread
  public ManagerStatisticsRefundSummaryAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.ll_selectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'll_selectTime'", LinearLayout.class);
    target.tv_selectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_selectTime'", TextView.class);
    target.ll_branch = Utils.findRequiredViewAsType(source, R.id.ll_branch, "field 'll_branch'", LinearLayout.class);
    target.tv_branchTitle = Utils.findRequiredViewAsType(source, R.id.tv_branch_title, "field 'tv_branchTitle'", TextView.class);
    target.ll_merchant = Utils.findRequiredViewAsType(source, R.id.ll_merchant, "field 'll_merchant'", LinearLayout.class);
    target.tv_merchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchantName'", TextView.class);
    target.ll_region = Utils.findRequiredViewAsType(source, R.id.ll_region, "field 'll_region'", LinearLayout.class);
    target.tv_contactRegion = Utils.findRequiredViewAsType(source, R.id.tv_contact_region, "field 'tv_contactRegion'", TextView.class);
    target.tv_merchantIdentity = Utils.findRequiredViewAsType(source, R.id.tv_merchant_identity, "field 'tv_merchantIdentity'", TextView.class);
    target.tv_merchantLabel = Utils.findRequiredViewAsType(source, R.id.tv_merchant_label, "field 'tv_merchantLabel'", TextView.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
    target.ll_detailList = Utils.findRequiredViewAsType(source, R.id.ll_detail_list, "field 'll_detailList'", PullDownListView.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.ll_selectTime = null;
    target.tv_selectTime = null;
    target.ll_branch = null;
    target.tv_branchTitle = null;
    target.ll_merchant = null;
    target.tv_merchantName = null;
    target.ll_region = null;
    target.tv_contactRegion = null;
    target.tv_merchantIdentity = null;
    target.tv_merchantLabel = null;
    target.btn_edit = null;
    target.ll_detailList = null;
    target.loadData = null;

    this.target = null;
  }
}
