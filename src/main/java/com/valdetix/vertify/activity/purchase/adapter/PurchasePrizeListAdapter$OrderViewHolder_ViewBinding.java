/*
 * Binds the view fields of a prize-row holder to the child views of one inflated row, and later
 * clears them. The constructor looks up each child by id and expected type and stores it on the
 * target. unbind nulls those same six fields and then drops the target, so the binding can be
 * cleared only once.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.RemoteImageView;

public class PurchasePrizeListAdapter$OrderViewHolder_ViewBinding<T extends PurchasePrizeListAdapter.OrderViewHolder> implements Unbinder {
    public T target;

    @UiThread
    public PurchasePrizeListAdapter$OrderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another type;
        // the quoted field name is used in that error message.
        target.iv_picUrl = Utils.findRequiredViewAsType(source, R.id.iv_pic_url, "field 'iv_picUrl'", RemoteImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_bottleCode = Utils.findRequiredViewAsType(source, R.id.tv_bottle_code, "field 'tv_bottleCode'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws rather than silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_picUrl = null;
        target.tv_title = null;
        target.tv_price = null;
        target.tv_bottleCode = null;
        target.tv_time = null;
        target.iv_status = null;

        this.target = null;
    }
}
