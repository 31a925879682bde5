/*
 * Binds the twenty view fields of a two-cell product-grid row holder to the children of an
 * inflated row, and later releases them. The constructor resolves ten views for the left cell
 * (suffix 1) and ten for the right cell (suffix 2) by id and expected type. unbind nulls every one
 * of those fields and drops the target. Only one unbind per binding is allowed.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.NumberTextView;
import com.valdetix.mcd.widget.RemoteImageView;

public class PurchaseProductGridListAdapter$ViewHolder_ViewBinding<T extends PurchaseProductGridListAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder whose fields are filled here; it is set to null on unbind and serves as the
     * marker that the binding was cleared.
     */
    public T target;

    /**
     * Must run on the UI thread with the inflated row as source. Any missing id or mismatched view
     * type stops construction with an exception naming the field.
     */
    @UiThread
    public PurchaseProductGridListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Left cell: container, square picture, title, rating block (bar and count), price block
        // (current and original price) and cart button.
        target.ll_product1 = Utils.findRequiredViewAsType(source, R.id.ll_product_1, "field 'll_product1'", LinearLayout.class);
        target.iv_productPic1 = Utils.findRequiredViewAsType(source, R.id.iv_product_pic_1, "field 'iv_productPic1'", RemoteImageView.class);
        target.tv_productTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_product_title_1, "field 'tv_productTitle1'", TextView.class);
        target.ll_productScore1 = Utils.findRequiredViewAsType(source, R.id.ll_product_score1, "field 'll_productScore1'", LinearLayout.class);
        target.rb_productScore1 = Utils.findRequiredViewAsType(source, R.id.rb_product_score_1, "field 'rb_productScore1'", RatingBar.class);
        target.tv_productScore1 = Utils.findRequiredViewAsType(source, R.id.tv_product_score_1, "field 'tv_productScore1'", NumberTextView.class);
        target.ll_productPrice1 = Utils.findRequiredViewAsType(source, R.id.ll_product_price_1, "field 'll_productPrice1'", LinearLayout.class);
        target.tv_productPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_product_price_1, "field 'tv_productPrice1'", TextView.class);
        target.tv_productOriPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_product_ori_price_1, "field 'tv_productOriPrice1'", TextView.class);
        target.tv_productCart1 = Utils.findRequiredViewAsType(source, R.id.tv_product_cart_1, "field 'tv_productCart1'", TextView.class);
        // Right cell: the same ten views as the left cell, in the same order, resolved from the
        // suffix-2 ids.
        target.ll_product2 = Utils.findRequiredViewAsType(source, R.id.ll_product_2, "field 'll_product2'", LinearLayout.class);
        target.iv_productPic2 = Utils.findRequiredViewAsType(source, R.id.iv_product_pic_2, "field 'iv_productPic2'", RemoteImageView.class);
        target.tv_productTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_product_title_2, "field 'tv_productTitle2'", TextView.class);
        target.ll_productScore2 = Utils.findRequiredViewAsType(source, R.id.ll_product_score2, "field 'll_productScore2'", LinearLayout.class);
        target.rb_productScore2 = Utils.findRequiredViewAsType(source, R.id.rb_product_score_2, "field 'rb_productScore2'", RatingBar.class);
        target.tv_productScore2 = Utils.findRequiredViewAsType(source, R.id.tv_product_score_2, "field 'tv_productScore2'", NumberTextView.class);
        target.ll_productPrice2 = Utils.findRequiredViewAsType(source, R.id.ll_product_price_2, "field 'll_productPrice2'", LinearLayout.class);
        target.tv_productPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_product_price_2, "field 'tv_productPrice2'", TextView.class);
        target.tv_productOriPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_product_ori_price_2, "field 'tv_productOriPrice2'", TextView.class);
        target.tv_productCart2 = Utils.findRequiredViewAsType(source, R.id.tv_product_cart_2, "field 'tv_productCart2'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws here instead of clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Every field assigned in the constructor is nulled, so the holder no longer references
        // any view of the row once this finishes.
        target.ll_product1 = null;
        target.iv_productPic1 = null;
        target.tv_productTitle1 = null;
        target.ll_productScore1 = null;
        target.rb_productScore1 = null;
        target.tv_productScore1 = null;
        target.ll_productPrice1 = null;
        target.tv_productPrice1 = null;
        target.tv_productOriPrice1 = null;
        target.tv_productCart1 = null;
        target.ll_product2 = null;
        target.iv_productPic2 = null;
        target.tv_productTitle2 = null;
        target.ll_productScore2 = null;
        target.rb_productScore2 = null;
        target.tv_productScore2 = null;
        target.ll_productPrice2 = null;
        target.tv_productPrice2 = null;
        target.tv_productOriPrice2 = null;
        target.tv_productCart2 = null;

        // Clearing the target last makes the null check above reject any further unbind.
        this.target = null;
    }
}
