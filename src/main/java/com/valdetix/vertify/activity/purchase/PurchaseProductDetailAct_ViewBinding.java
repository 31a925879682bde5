/*
 * Binds the product detail screen's nine view fields from an inflated view and clears them again.
 * The constructor looks up each id as a required view of the expected type and assigns it to the
 * matching field of the target activity. unbind nulls every field and then the stored target, so
 * it can run once; a second call throws IllegalStateException.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.MyWebView4Video;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class PurchaseProductDetailAct_ViewBinding<T extends PurchaseProductDetailAct> implements Unbinder
{
    /**
     * Non-null while bindings are active; set to null by unbind to mark them cleared.
     */
    public T target;

    @UiThread
    public PurchaseProductDetailAct_ViewBinding(T target,View view)
    {
        this.target=target;
        // The quoted field name is used in the exception Butter Knife raises when the id is
        // missing or the view has a different type.
        target.navigationBar= Utils.findRequiredViewAsType(view,R.id.navigation_bar,"field 'navigationBar'",NavigationBar.class);
        target.loadData= Utils.findRequiredViewAsType(view,R.id.load_data,"field 'loadData'", LoadDataProgress.class);
        target.sv_main= Utils.findRequiredViewAsType(view,R.id.sv_main,"field 'sv_main'", ScrollView.class);
        target.rv_banner= Utils.findRequiredViewAsType(view,R.id.rv_banner,"field 'rv_banner'", RecyclerView.class);
        target.tv_productTitle= Utils.findRequiredViewAsType(view,R.id.tv_product_title,"field 'tv_productTitle'", TextView.class);
        target.tv_productPrice= Utils.findRequiredViewAsType(view,R.id.tv_product_price,"field 'tv_productPrice'", TextView.class);
        target.tv_productSold= Utils.findRequiredViewAsType(view,R.id.tv_product_sold,"field 'tv_productSold'", TextView.class);
        target.mv_productDetail= Utils.findRequiredViewAsType(view,R.id.mv_product_detail,"field 'mv_productDetail'", MyWebView4Video.class);
        target.btn_cart=Utils.findRequiredViewAsType(view,R.id.btn_cart,"field 'btn_cart'", TranslucentButton.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        T target=this.target;
        // Guards against unbinding twice, since the fields were already nulled the first time.
        if(target==null)
            throw new IllegalStateException("Bindings already cleared.");

        target.navigationBar=null;
        target.loadData=null;
        target.sv_main=null;
        target.rv_banner=null;
        target.tv_productTitle=null;
        target.tv_productPrice=null;
        target.tv_productSold=null;
        target.mv_productDetail=null;
        target.btn_cart=null;

        // Dropping the reference lets the activity be collected and arms the guard above.
        this.target=null;
    }
}
