/*
 * Binds ten views of the cart fragment's layout into the fragment's public fields and releases
 * them on unbind. The constructor resolves each ID inside the inflated root with a checked cast,
 * matching the ten @BindView declarations on PurchaseCartFragment. unbind sets the same ten fields
 * to null, so the fragment no longer holds the old view tree, and then clears target.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.LoadDataTips;

public class PurchaseCartFragment_ViewBinding<T extends PurchaseCartFragment> implements Unbinder {
  public T target;

  @UiThread
  public PurchaseCartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the ID is missing from
    // source or the view has another type, so every one of these views must be present in
    // purchase_cart_fragment's layout.
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.main_fresh_layout, "field 'freshLayout'", SwipeRefreshLayout.class);
    target.rv_productList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rv_productList'", RecyclerView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.rl_ordering = Utils.findRequiredViewAsType(source, R.id.rl_ordering, "field 'rl_ordering'", RelativeLayout.class);
    target.iv_allCheck = Utils.findRequiredViewAsType(source, R.id.iv_all_check, "field 'iv_allCheck'", ImageView.class);
    target.tv_allCheck = Utils.findRequiredViewAsType(source, R.id.tv_all_check, "field 'tv_allCheck'", TextView.class);
    target.tv_totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_totalPrice'", TextView.class);
    target.tv_preferencePrice = Utils.findRequiredViewAsType(source, R.id.tv_preference_price, "field 'tv_preferencePrice'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated call throws here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.freshLayout = null;
    target.rv_productList = null;
    target.dataTips = null;
    target.loadData = null;
    target.rl_ordering = null;
    target.iv_allCheck = null;
    target.tv_allCheck = null;
    target.tv_totalPrice = null;
    target.tv_preferencePrice = null;
    target.btn_submit = null;

    this.target = null;
  }
}
