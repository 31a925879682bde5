/*
 * Binds a refund product row holder to the views in its inflated row. The constructor looks up
 * three child views by id and stores them in the holder's fields. unbind later clears those
 * fields. An instance can be unbound only once, because the first unbind drops its target.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.RemoteImageView;

public class ManagerOrderRefundProductListAdapter$ProductViewHolder_ViewBinding<T extends ManagerOrderRefundProductListAdapter.ProductViewHolder>
        implements Unbinder {

    /**
     * Holds the bound holder until unbind sets it to null; the null value also marks the binding
     * as already cleared.
     */
    protected T target;

    @UiThread
    public ManagerOrderRefundProductListAdapter$ProductViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails if the id is missing or the view has a
        // different class, so the row layout must contain all three views.
        target.iv_productPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'iv_productPic'", RemoteImageView.class);
        target.tv_productTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_productTitle'", TextView.class);
        target.tv_productCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tv_productCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here, because the first one set target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_productPic = null;
        target.tv_productTitle = null;
        target.tv_productCount = null;

        this.target = null;
    }
}
