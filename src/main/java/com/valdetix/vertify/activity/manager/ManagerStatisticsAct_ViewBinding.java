/*
 * Connects the views of the statistics layout to the public fields of ManagerStatisticsAct and
 * releases them again. The constructor looks up each view by id in the given root view and assigns
 * it to the matching field. unbind later sets every one of those fields to null. After unbind the
 * target is cleared, so a second unbind throws.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TopType;

/**
 * The type parameter accepts a subclass of the activity as target, but only the fields declared on
 * ManagerStatisticsAct are set.
 */
public class ManagerStatisticsAct_ViewBinding<T extends ManagerStatisticsAct> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  public T target;

  /**
   * Must be called on the UI thread after the layout has been inflated into source, since every
   * lookup requires its view to exist.
   */
  @UiThread
  public ManagerStatisticsAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from source or the view
    // is not of the given class. A layout change that drops or retypes a view therefore fails here
    // at bind time.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.topType = Utils.findRequiredViewAsType(source, R.id.top_type, "field 'topType'", TopType.class);
    target.ll_selectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'll_selectTime'", LinearLayout.class);
    target.tv_selectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_selectTime'", TextView.class);
    target.tv_totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_totalPrice'", TextView.class);
    target.ll_dayTotalPrice = Utils.findRequiredViewAsType(source, R.id.ll_day_total_price, "field 'll_dayTotalPrice'", LinearLayout.class);
    target.tv_todayTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_today_total_price, "field 'tv_todayTotalPrice'", TextView.class);
    target.tv_yesterdayTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_total_price, "field 'tv_yesterdayTotalPrice'", TextView.class);
    target.tv_totalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_totalCount'", TextView.class);
    target.tv_todayTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_today_total_count, "field 'tv_todayTotalCount'", TextView.class);
    target.tv_yesterdayTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_total_count, "field 'tv_yesterdayTotalCount'", TextView.class);
    target.tv_openRate = Utils.findRequiredViewAsType(source, R.id.tv_open_rate, "field 'tv_openRate'", TextView.class);
    target.ll_branchCount = Utils.findRequiredViewAsType(source, R.id.ll_branch_count, "field 'll_branchCount'", LinearLayout.class);
    target.tv_branchCount = Utils.findRequiredViewAsType(source, R.id.tv_branch_count, "field 'tv_branchCount'", TextView.class);
    target.ll_merchantCount = Utils.findRequiredViewAsType(source, R.id.ll_merchant_count, "field 'll_merchantCount'", LinearLayout.class);
    target.tv_merchantCount = Utils.findRequiredViewAsType(source, R.id.tv_merchant_count, "field 'tv_merchantCount'", TextView.class);
    target.tv_userCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tv_userCount'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  /**
   * Overrides in subclasses must call this method, as the annotation requires. Nulling the fields
   * drops the activity's references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.topType = null;
    target.ll_selectTime = null;
    target.tv_selectTime = null;
    target.tv_totalPrice = null;
    target.ll_dayTotalPrice = null;
    target.tv_todayTotalPrice = null;
    target.tv_yesterdayTotalPrice = null;
    target.tv_totalCount = null;
    target.tv_todayTotalCount = null;
    target.tv_yesterdayTotalCount = null;
    target.tv_openRate = null;
    target.ll_branchCount = null;
    target.tv_branchCount = null;
    target.ll_merchantCount = null;
    target.tv_merchantCount = null;
    target.tv_userCount = null;
    target.viewPager = null;
    target.loadData = null;

    // Clearing the target last marks the binding as spent, so the check above rejects any further
    // call.
    this.target = null;
  }
}
