/*
 * Binds a product list row holder to the ten views of its row layout. The constructor finds each
 * view by id and assigns it to the matching holder field. unbind sets all ten fields back to null
 * and drops the target. Both list styles use these bindings, so every view is looked up even when
 * the holder hides it later.
 */
package com.valdetix.vertify.activity.manager.adapter;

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

public class ManagerProductListAdapter$ProductViewHolder_ViewBinding<T extends ManagerProductListAdapter.ProductViewHolder>
        implements Unbinder {

    /**
     * Non-null from construction until unbind. Once it is null, any further unbind call fails.
     */
    protected T target;

    @UiThread
    public ManagerProductListAdapter$ProductViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if its id is absent or has the wrong view class. The layout
        // must therefore contain the checkbox views and the number-picker views together.
        target.iv_productPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'iv_productPic'", RemoteImageView.class);
        target.tv_productTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_productTitle'", TextView.class);
        target.tv_productPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_productPrice'", TextView.class);
        target.tv_productSpec = Utils.findRequiredViewAsType(source, R.id.tv_product_spec, "field 'tv_productSpec'", TextView.class);
        target.tv_productCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tv_productCount'", TextView.class);
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
        target.rl_number = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'rl_number'", RelativeLayout.class);
        target.iv_minus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'iv_minus'", ImageView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a repeated unbind, because this.target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_productPic = null;
        target.tv_productTitle = null;
        target.tv_productPrice = null;
        target.tv_productSpec = null;
        target.tv_productCount = null;
        target.iv_check = null;
        target.rl_number = null;
        target.iv_minus = null;
        target.tv_number = null;
        target.iv_add = null;

        this.target = null;
    }
}
