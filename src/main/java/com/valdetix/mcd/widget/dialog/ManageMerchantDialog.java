/*
 * Shows a bottom-anchored dialog, 80% of the screen height, that lists branch items in a
 * PullDownListView with paging turned off. onCreate inflates the layout, binds the views, sizes
 * the window and calls setupViews, which creates an empty list and an adapter over it. show(List)
 * then refills that same list and refreshes the adapter, so the adapter is never recreated. The
 * close icon hides the dialog rather than dismissing it.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.vo.manager.ManagerBranchItemVo;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.vertify.activity.manager.adapter.ManagerBranchListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageMerchantDialog extends Dialog {
    public Context context;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_branch_list)
    public PullDownListView ll_branchList;
    public ManagerBranchListAdapter adapter;
    public List<ManagerBranchItemVo> branchItems;

    public String userType;

    public ManageMerchantDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Hides instead of dismissing, so the dialog's views and list stay as they are for a later
     * show call.
     */
    private void onCloseClick(View view) {
        hide();
    }

    public final void setupViews() {
        // The user type is read from the application-wide user info; only the exact string "2"
        // selects the merchant title, and any other value, including null, gets the
        // platform-company title.
        userType = HQCHApplication.userInfo.getUserType();
        tv_title.setText("2".equals(userType) ? "当前管理员已对接以下商户" : "当前管理员已对接以下平台公司");
        iv_close.setOnClickListener(this::onCloseClick);
        branchItems = new ArrayList<>();
        // The adapter keeps this list reference, which show(List) clears and refills in place; the
        // third argument is passed through as is.
        adapter = new ManagerBranchListAdapter(context, branchItems, 3);
        ll_branchList.setAdapter(adapter);

        // Footer loading is switched off and no end view is set, since the whole list arrives in
        // one call to show.
        ll_branchList.setFootCanLoad(false);
        ll_branchList.setLoadEndView(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manage_merchant);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = (int) (YYGYConstants.screenHeight * 0.8);
        getWindow().setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        setupViews();
    }

    public void show(List<ManagerBranchItemVo> branchItems) {
        // super.show() must run first: on the first call it triggers onCreate, which creates
        // branchItems and the adapter, and the null check covers setup not having run. The
        // argument must not be null, since addAll is called on it.
        super.show();
        if (this.branchItems != null) {
            this.branchItems.clear();
            this.branchItems.addAll(branchItems);
            adapter.notifyDataSetChanged();
        }
    }
}
