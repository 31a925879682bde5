/*
 * Wires ManagerBranchListAct's six view fields to the views in a given layout, looking up each by
 * id with a type cast. unbind sets those fields and the stored target to null.
 */
package com.valdetix.vertify.activity.manager;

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
import com.valdetix.mcd.widget.system.SearchBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ManagerBranchListAct_ViewBinding<T extends ManagerBranchListAct> implements Unbinder {
  /**
   * The bound activity; null once unbind has run.
   */
  public T target;

  @UiThread
  public ManagerBranchListAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is required; a missing id throws with the field's name in the message.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
    target.ll_branchList = Utils.findRequiredViewAsType(source, R.id.ll_branch_list, "field 'll_branchList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TranslucentButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.searchBar = null;
    target.ll_branchList = null;
    target.dataTips = null;
    target.loadData = null;
    target.btn_add = null;

    this.target = null;
  }
}
