/*
 * Binds the ten views of a purchase product row into a ProductViewHolder's public fields and
 * clears them again. The constructor looks up each view in the given row by id, with its expected
 * type. unbind nulls every field and then target, so the binding can be cleared only once.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.RemoteImageView;

/**
 * 列表节点自动绑定类
 */
public class PurchaseOrderProductListAdapter$ProductViewHolder_ViewBinding<T extends PurchaseOrderProductListAdapter.ProductViewHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public T target;

    @UiThread
    public PurchaseOrderProductListAdapter$ProductViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent from the row or the
        // view has another type, so every id below must exist in the inflated layout with that
        // view class.
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
        target.iv_productPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'iv_productPic'", RemoteImageView.class);
        target.tv_productTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_productTitle'", TextView.class);
        target.tv_productPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_productPrice'", TextView.class);
        target.tv_productSpec = Utils.findRequiredViewAsType(source, R.id.tv_product_spec, "field 'tv_productSpec'", TextView.class);
        target.tv_productCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tv_productCount'", TextView.class);
        target.rl_number = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'rl_number'", RelativeLayout.class);
        target.iv_minus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'iv_minus'", ImageView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_check = null;
        target.iv_productPic = null;
        target.tv_productTitle = null;
        target.tv_productPrice = null;
        target.tv_productSpec = null;
        target.tv_productCount = null;
        target.rl_number = null;
        target.iv_minus = null;
        target.tv_number = null;
        target.iv_add = null;

        // Cleared last, after the fields, so the guard above catches every later call.
        this.target = null;
    }
}
