/*
 * ButterKnife binding for PurchasePrizeListAct. The constructor assigns the four annotated views
 * from the source view to the target's fields. unbind nulls those fields and the target, so it can
 * run only once.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchasePrizeListAct_ViewBinding<T extends PurchasePrizeListAct> implements Unbinder
{
  /**
   * Kept for unbind; null once cleared.
   */
  public T target;

  /**
   * Each view is required and type-checked; the quoted field name appears in the failure message.
   */
  @UiThread
  public PurchasePrizeListAct_ViewBinding(T target, View source)
  {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.ll_prizeList = Utils.findRequiredViewAsType(source, R.id.ll_prize_list, "field 'll_prizeList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.ll_prizeList = null;
    target.dataTips = null;
    target.loadData = null;

    this.target = null;
  }
}
