/*
 * Binds the five view fields of ContactAddressAct. The constructor looks up each view by id in the
 * source view and assigns it to the target's field, and unbind clears the fields again.
 * Utils.findRequiredViewAsType throws an exception naming the field if a view is missing or has
 * another type.
 */
package com.valdetix.vertify.activity.member;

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
import com.valdetix.mcd.widget.system.TranslucentButton;

public class ContactAddressAct_ViewBinding<T extends ContactAddressAct> implements Unbinder {

  public T target;


  @UiThread
  public ContactAddressAct_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar,
        "field 'navigationBar'", NavigationBar.class);
    target.ll_addressList = Utils.findRequiredViewAsType(source, R.id.ll_address_list,
        "field 'll_addressList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'",
        LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'",
        LoadDataProgress.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'",
        TranslucentButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.ll_addressList = null;
    target.dataTips = null;
    target.loadData = null;
    target.btn_add = null;

    // Dropping the reference marks these bindings as cleared.
    this.target = null;
  }
}
