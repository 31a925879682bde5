/*
 * Connects the activity's eleven view fields to views found by resource id in a source view, and
 * detaches them on unbind. Construction fills every field before the activity's own setup reads
 * them. Unbind sets each field to null and then drops the held target, so each binding object can
 * be unbound only once.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.NavigationBar;

public class ManagerStatisticsMerchantSummaryAct_ViewBinding<T extends ManagerStatisticsMerchantSummaryAct> implements Unbinder {
    public T target;

    @UiThread
    public ManagerStatisticsMerchantSummaryAct_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from the source
        // or the view has another type. A layout lacking any of these ids therefore fails at
        // binding rather than on first use.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.ll_selectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'll_selectTime'", LinearLayout.class);
        target.tv_selectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_selectTime'", TextView.class);
        target.cl_statisticsFilter = Utils.findRequiredViewAsType(source, R.id.cl_statistics_filter, "field 'cl_statisticsFilter'", ConstraintLayout.class);
        target.ll_branch = Utils.findRequiredViewAsType(source, R.id.ll_branch, "field 'll_branch'", LinearLayout.class);
        target.tv_branchTitle = Utils.findRequiredViewAsType(source, R.id.tv_branch_title, "field 'tv_branchTitle'", TextView.class);
        target.ll_merchant = Utils.findRequiredViewAsType(source, R.id.ll_merchant, "field 'll_merchant'", LinearLayout.class);
        target.tv_merchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchantName'", TextView.class);
        target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
        target.ll_detailList = Utils.findRequiredViewAsType(source, R.id.ll_detail_list, "field 'll_detailList'", PullDownListView.class);
        target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting the fields to null releases the views, so the activity no longer references them
        // after unbinding.
        target.navigationBar = null;
        target.ll_selectTime = null;
        target.tv_selectTime = null;
        target.cl_statisticsFilter = null;
        target.ll_branch = null;
        target.tv_branchTitle = null;
        target.ll_merchant = null;
        target.tv_merchantName = null;
        target.btn_edit = null;
        target.ll_detailList = null;
        target.loadData = null;

        this.target = null;
    }
}
