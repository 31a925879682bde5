/*
 * Binds the product search screen's five view fields from an inflated view and clears them again.
 * The constructor looks up each id as a required view of the expected type; unbind nulls those
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.valdetix.vertify.activity.purchase;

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
import com.valdetix.mcd.widget.system.SearchBar;

public class PurchaseProductSearchAct_ViewBinding<T extends PurchaseProductSearchAct> implements Unbinder
{
    /**
     * Non-null while bindings are active; unbind sets it to null.
     */
    public T target;

    @UiThread
    public PurchaseProductSearchAct_ViewBinding(T target,View view)
    {
        this.target=target;
        target.navigationBar= Utils.findRequiredViewAsType(view, R.id.navigation_bar,"field 'navigationBar'", NavigationBar.class);
        target.searchBar= Utils.findRequiredViewAsType(view, R.id.search_bar,"field 'searchBar'", SearchBar.class);
        target.ll_productList= Utils.findRequiredViewAsType(view, R.id.ll_product_list,"field 'll_productList'",PullDownListView.class);
        target.dataTips= Utils.findRequiredViewAsType(view, R.id.data_tips,"field 'dataTips'",LoadDataTips.class);
        target.loadData= Utils.findRequiredViewAsType(view,R.id.load_data,"field 'loadData'",LoadDataProgress.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        T target=this.target;
        // Prevents a second unbind, since the fields were already cleared.
        if(target==null)
            throw new IllegalStateException("Bindings already cleared.");

        target.navigationBar=null;
        target.searchBar=null;
        target.ll_productList=null;
        target.dataTips=null;
        target.loadData=null;

        this.target=null;
    }
}
