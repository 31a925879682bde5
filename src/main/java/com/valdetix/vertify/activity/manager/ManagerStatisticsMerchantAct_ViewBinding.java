/*
 * Assigns the three bound views of ManagerStatisticsMerchantAct from the inflated layout and
 * clears them again on unbind. A lookup throws with the field name if its view is missing or of
 * another type, and a second unbind throws.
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
import com.valdetix.mcd.widget.system.NavigationBar;

public class ManagerStatisticsMerchantAct_ViewBinding<T extends ManagerStatisticsMerchantAct> implements Unbinder {
  public T target;

  @UiThread
  public ManagerStatisticsMerchantAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.ll_selectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'll_selectTime'", LinearLayout.class);
    target.tv_selectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_selectTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.ll_selectTime = null;
    target.tv_selectTime = null;

    this.target = null;
  }
}
