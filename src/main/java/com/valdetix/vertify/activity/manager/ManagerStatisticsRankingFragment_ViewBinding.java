/*
 * Connects the six view fields of ManagerStatisticsRankingFragment to views found by ID inside the
 * inflated layout. Each lookup is required and checked against the field's type. unbind sets those
 * fields back to null and drops the target reference, so it may run only once per binding.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;

public class ManagerStatisticsRankingFragment_ViewBinding<T extends ManagerStatisticsRankingFragment> implements Unbinder {
  public T target;

  @UiThread
  public ManagerStatisticsRankingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error that is thrown if the view is missing or has a
    // different type.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.ll_rankingList = Utils.findRequiredViewAsType(source, R.id.ll_ranking_list, "field 'll_rankingList'", PullDownListView.class);
    target.data_tips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'data_tips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_title = null;
    target.tv_title = null;
    target.iv_next = null;
    target.ll_rankingList = null;
    target.data_tips = null;
    target.loadData = null;

    // Clearing target is what makes a repeat unbind call fail the check above.
    this.target = null;
  }
}
