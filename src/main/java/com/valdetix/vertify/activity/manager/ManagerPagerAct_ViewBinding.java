/*
 * Connects a ManagerPagerAct to its layout: the constructor finds the navigation bar, search bar,
 * tab control and pager by id in the source view and assigns them to the activity's fields, each
 * checked against its expected class. unbind nulls the four fields and clears the target; a second
 * call throws IllegalStateException.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.SearchBar;
import com.valdetix.mcd.widget.system.TopType;

public class ManagerPagerAct_ViewBinding<T extends ManagerPagerAct> implements Unbinder {
  public T target;

  @UiThread
  public ManagerPagerAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
    target.topType = Utils.findRequiredViewAsType(source, R.id.top_type, "field 'topType'", TopType.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeating it is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.searchBar = null;
    target.topType = null;
    target.viewPager = null;

    this.target = null;
  }
}
