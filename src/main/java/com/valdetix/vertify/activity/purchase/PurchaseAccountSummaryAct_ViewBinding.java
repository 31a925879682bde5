/*
 * Binds the account summary screen's views onto the activity's public fields by resource id: the
 * navigation bar, two balance texts, two buttons, four stock entry layouts and the progress view.
 * Each lookup goes through findRequiredViewAsType with a field description, used in its error when
 * the view is missing or has the wrong type. unbind nulls the same ten fields and the target, and
 * throws if it is called a second time.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseAccountSummaryAct_ViewBinding<T extends PurchaseAccountSummaryAct>
        implements Unbinder {

    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    public T target;

    @UiThread
    public PurchaseAccountSummaryAct_ViewBinding(T target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar,
                "field 'navigationBar'", NavigationBar.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance,
                "field 'tv_balance'", TextView.class);
        target.tv_totalBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_balance,
                "field 'tv_totalBalance'", TextView.class);
        target.btn_withdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw,
                "field 'btn_withdraw'", Button.class);
        target.btn_accountLogList = Utils.findRequiredViewAsType(source, R.id.btn_account_log_list,
                "field 'btn_accountLogList'", Button.class);

        // The four stock-in and stock-out layouts, which the activity turns into click targets for
        // the scan and list screens.
        target.ll_storageIn = Utils.findRequiredViewAsType(source, R.id.ll_storage_in,
                "field 'll_storageIn'", LinearLayout.class);
        target.ll_storageInList = Utils.findRequiredViewAsType(source, R.id.ll_storage_in_list,
                "field 'll_storageInList'", LinearLayout.class);
        target.ll_storageOut = Utils.findRequiredViewAsType(source, R.id.ll_storage_out,
                "field 'll_storageOut'", LinearLayout.class);
        target.ll_storageOutList = Utils.findRequiredViewAsType(source, R.id.ll_storage_out_list,
                "field 'll_storageOutList'", LinearLayout.class);

        // Progress and error view that the activity shows while requesting the summary.
        target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data,
                "field 'loadData'", LoadDataProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the fields were nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.navigationBar = null;
        target.tv_balance = null;
        target.tv_totalBalance = null;
        target.btn_withdraw = null;
        target.btn_accountLogList = null;

        target.ll_storageIn = null;
        target.ll_storageInList = null;
        target.ll_storageOut = null;
        target.ll_storageOutList = null;
        target.loadData = null;

        // Clearing the reference makes any further unbind call fail the check above.
        this.target = null;
    }
}
