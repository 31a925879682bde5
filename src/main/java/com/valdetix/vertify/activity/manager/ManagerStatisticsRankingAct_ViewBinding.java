/*
 * Connects the activity's view fields to their layout views by id, and clears them again. The
 * constructor looks up every bound id in source, checks its type and stores the view in the
 * matching public field of target; this direct assignment is why those fields cannot be private.
 * unbind sets each field back to null and drops the target, so a second call throws.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TopType;

/**
 * The type parameter lets a subclass of the activity reuse these bindings.
 */
public class ManagerStatisticsRankingAct_ViewBinding<T extends ManagerStatisticsRankingAct> implements Unbinder {
  /**
   * Kept only until unbind; a null value afterwards marks the bindings as cleared.
   */
  public T target;

  /**
   * Runs on the UI thread, after the layout holding every id below has been set as content.
   */
  @UiThread
  public ManagerStatisticsRankingAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when a view is missing or has
    // another type.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.topType = Utils.findRequiredViewAsType(source, R.id.top_type, "field 'topType'", TopType.class);
    target.cl_selectTime = Utils.findRequiredViewAsType(source, R.id.cl_select_time, "field 'cl_selectTime'", ConstraintLayout.class);
    target.ll_selectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'll_selectTime'", LinearLayout.class);
    target.tv_selectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_selectTime'", TextView.class);
    target.cl_selectSource = Utils.findRequiredViewAsType(source, R.id.cl_select_source, "field 'cl_selectSource'", ConstraintLayout.class);
    target.ll_selectSource = Utils.findRequiredViewAsType(source, R.id.ll_select_source, "field 'll_selectSource'", LinearLayout.class);
    target.tv_selectSource = Utils.findRequiredViewAsType(source, R.id.tv_select_source, "field 'tv_selectSource'", TextView.class);
    target.cl_rankType = Utils.findRequiredViewAsType(source, R.id.cl_rank_type, "field 'cl_rankType'", ConstraintLayout.class);
    target.rt_totalPrice = Utils.findRequiredViewAsType(source, R.id.rt_total_price, "field 'rt_totalPrice'", TextView.class);
    target.rt_totalCount = Utils.findRequiredViewAsType(source, R.id.rt_total_count, "field 'rt_totalCount'", TextView.class);
    target.ll_rankingList = Utils.findRequiredViewAsType(source, R.id.ll_ranking_list, "field 'll_rankingList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.topType = null;
    target.cl_selectTime = null;
    target.ll_selectTime = null;
    target.tv_selectTime = null;
    target.cl_selectSource = null;
    target.ll_selectSource = null;
    target.tv_selectSource = null;
    target.cl_rankType = null;
    target.rt_totalPrice = null;
    target.rt_totalCount = null;
    target.ll_rankingList = null;
    target.dataTips = null;
    target.loadData = null;

    // Clearing the target last is what makes the check above fire on a repeated call.
    this.target = null;
  }
}
