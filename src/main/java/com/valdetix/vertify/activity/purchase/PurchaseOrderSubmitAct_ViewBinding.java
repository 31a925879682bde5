/*
 * ButterKnife binding for PurchaseOrderSubmitAct. The constructor looks up all twelve annotated
 * views in the source view and assigns each one to its matching field on the target. unbind clears
 * those fields and the stored target, which limits each binding instance to one unbind.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseOrderSubmitAct_ViewBinding<T extends PurchaseOrderSubmitAct> implements Unbinder
{
  /**
   * Held so unbind can clear the same activity's fields; null after unbind.
   */
  public T target;

  /**
   * Each lookup is required. A view that is missing or of the wrong type fails here, and the
   * quoted field name identifies which one.
   */
  @UiThread
  public PurchaseOrderSubmitAct_ViewBinding(T target, View source)
  {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_addressSelect = Utils.findRequiredViewAsType(source, R.id.ll_address_select, "field 'll_addressSelect'", LinearLayout.class);
    target.ll_addressUpdate = Utils.findRequiredViewAsType(source, R.id.ll_address_update, "field 'll_addressUpdate'", LinearLayout.class);
    target.tv_contactAddress = Utils.findRequiredViewAsType(source, R.id.tv_contact_address, "field 'tv_contactAddress'", TextView.class);
    target.tv_contactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tv_contactName'", TextView.class);
    target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", LinearLayout.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.rl_ordering = Utils.findRequiredViewAsType(source, R.id.rl_ordering, "field 'rl_ordering'", RelativeLayout.class);
    target.tv_totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_totalPrice'", TextView.class);
    target.tv_preferencePrice = Utils.findRequiredViewAsType(source, R.id.tv_preference_price, "field 'tv_preferencePrice'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.ll_address = null;
    target.ll_addressSelect = null;
    target.ll_addressUpdate = null;
    target.tv_contactAddress = null;
    target.tv_contactName = null;
    target.ll_productList = null;
    target.loadData = null;
    target.rl_ordering = null;
    target.tv_totalPrice = null;
    target.tv_preferencePrice = null;
    target.btn_submit = null;

    // Dropping the reference marks the binding as cleared and stops it from holding the activity.
    this.target = null;
  }
}
