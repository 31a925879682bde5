/*
 * Sets the four view fields of PurchaseStorageOrderDetailAct (navigation bar, code list, empty tip
 * and loading overlay) from their layout ids when constructed, and nulls them on unbind. The
 * target is cleared after the first unbind, so a second call throws IllegalStateException instead
 * of clearing twice.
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

public class PurchaseStorageOrderDetailAct_ViewBinding<T extends PurchaseStorageOrderDetailAct> implements Unbinder {

    public T target;

    @UiThread
    public PurchaseStorageOrderDetailAct_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing or has another type, so the layout must
        // contain all four ids.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.ll_codeList = Utils.findRequiredViewAsType(source, R.id.ll_code_list, "field 'll_codeList'", PullDownListView.class);
        target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
        target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This check makes a repeated unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.navigationBar = null;
        target.ll_codeList = null;
        target.dataTips = null;
        target.loadData = null;

        // Dropping the target reference lets the activity be collected once its views are
        // released.
        this.target = null;

    }

}
