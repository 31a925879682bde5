/*
 * Binds the log list screen's four views onto the activity's public fields by resource id, and
 * clears them again in unbind. findRequiredViewAsType takes a field description for each view,
 * used in its error when the view is missing or has the wrong type. unbind works once per binding;
 * a second call throws because target has been cleared.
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

public class PurchaseAccountLogListAct_ViewBinding<T extends PurchaseAccountLogListAct>
        implements Unbinder {

    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    public T target;

    @UiThread
    public PurchaseAccountLogListAct_ViewBinding(T target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar,
                "field 'navigationBar'", NavigationBar.class);
        target.ll_logList = Utils.findRequiredViewAsType(source, R.id.ll_log_list,
                "field 'll_logList'", PullDownListView.class);
        target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips,
                "field 'dataTips'", LoadDataTips.class);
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
        target.ll_logList = null;
        target.dataTips = null;
        target.loadData = null;

        // Dropping the reference makes any further unbind call fail the check above.
        this.target = null;
    }
}
