/*
 * Connects the fragment's view fields to the views of an inflated layout and clears them again.
 * The constructor looks up each id inside source and assigns the typed view to the matching field
 * of target. unbind then sets all those fields and its own target reference to null. A second
 * unbind throws, because target is already null.
 */
package com.valdetix.vertify.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.RemoteImageView;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PurchaseUserCenterFragment_ViewBinding<T extends PurchaseUserCenterFragment> implements Unbinder {
    /**
     * Holds the fragment whose fields were assigned; it is null once unbind has run.
     */
    protected T target;

    /**
     * Must run on the UI thread, with source already containing every id listed below.
     */
    @UiThread
    public PurchaseUserCenterFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is absent from source or its view has a
        // different type; the quoted text names the field in that error.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.cl_userInfo = Utils.findRequiredViewAsType(source, R.id.cl_user_info, "field 'cl_userInfo'", ConstraintLayout.class);
        target.rl_headFace = Utils.findRequiredViewAsType(source, R.id.rl_head_face, "field 'rl_headFace'", RelativeLayout.class);
        target.iv_headFace = Utils.findRequiredViewAsType(source, R.id.iv_head_face, "field 'iv_headFace'", RemoteImageView.class);
        target.tv_headFace = Utils.findRequiredViewAsType(source, R.id.tv_head_face, "field 'tv_headFace'", TextView.class);
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_userName'", TextView.class);
        target.tv_roleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tv_roleName'", TextView.class);
        target.tv_merchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchantName'", TextView.class);
        target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        target.userFreshLayout = Utils.findRequiredViewAsType(source, R.id.user_fresh_layout, "field 'userFreshLayout'", SwipeRefreshLayout.class);
        target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
        target.tv_orderBadge = Utils.findRequiredViewAsType(source, R.id.tv_order_badge, "field 'tv_orderBadge'", TextView.class);
        target.ll_statistics = Utils.findRequiredViewAsType(source, R.id.ll_statistics, "field 'll_statistics'", LinearLayout.class);
        target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
        target.ll_participate = Utils.findRequiredViewAsType(source, R.id.ll_participate, "field 'll_participate'", LinearLayout.class);
        target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
        target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
        target.companyFreshLayout = Utils.findRequiredViewAsType(source, R.id.company_fresh_layout, "field 'companyFreshLayout'", SwipeRefreshLayout.class);
        target.ll_permissionList = Utils.findRequiredViewAsType(source, R.id.ll_permission_list, "field 'll_permissionList'", PullDownListView.class);
        target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already cleared, so a repeated call throws instead
        // of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled so the fragment stops referring to views of the old layout.
        target.navigationBar = null;
        target.cl_userInfo = null;
        target.rl_headFace = null;
        target.iv_headFace = null;
        target.tv_headFace = null;
        target.tv_userName = null;
        target.tv_roleName = null;
        target.tv_merchantName = null;
        target.iv_setting = null;
        target.userFreshLayout = null;
        target.ll_order = null;
        target.tv_orderBadge = null;
        target.ll_statistics = null;
        target.ll_activity = null;
        target.ll_participate = null;
        target.ll_invite = null;
        target.ll_setting = null;
        target.companyFreshLayout = null;
        target.ll_permissionList = null;
        target.loadData = null;

        // Clearing the reference marks this binding as used up for the check above.
        this.target = null;
    }
}
