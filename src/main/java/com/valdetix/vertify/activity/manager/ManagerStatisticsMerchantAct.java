/*
 * Shows statistics for a single merchant chosen through the intent, with a date range row above a
 * ManagerStatisticsMerchantFragment that loads the data. onCreate reads merchantType and
 * merchantId. initViews then sets the title, fills in a default range and places the fragment in
 * fl_main with that range. Confirming a new range in the dialog stores it, updates the row and
 * passes it to the same fragment through reloadData.
 */
package com.valdetix.vertify.activity.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.DateUtil;
import com.valdetix.mcd.widget.dialog.SelectDateRangeDialog;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;

import java.util.List;

/**
 * 管理端管看某一商户的统计数据
 */
public class ManagerStatisticsMerchantAct extends AppBaseAct {
    public static final String PARAMS_KEY_MERCHANT_TYPE = "merchantType";
    public static final String PARAMS_KEY_MERCHANT_ID = "merchantId";
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.ll_select_time)
    public LinearLayout ll_selectTime;
    @BindView(R.id.tv_select_time)
    public TextView tv_selectTime;
    public SelectDateRangeDialog dateRangeDialog;
    public int merchantType;
    public String merchantId;
    // 开始时间
    public String startTime;
    // 结束时间
    public String endTime;
    public ManagerStatisticsMerchantFragment merchantFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_statistics_merchant);
        ButterKnife.bind(this);
        // A missing type extra reads as 0, and a missing id extra leaves merchantId null; both are
        // passed on to the fragment unchanged.
        merchantType = getIntent().getIntExtra(PARAMS_KEY_MERCHANT_TYPE, 0);
        merchantId = getIntent().getStringExtra(PARAMS_KEY_MERCHANT_ID);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so its window does not outlive the activity.
        if (dateRangeDialog != null) {
            dateRangeDialog.dismiss();
            dateRangeDialog = null;
        }
    }

    /**
     * 回退事件监听
     * @param view
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 按时间条件查询点击
     * @param view
     */
    private void onSelectTimeClick(View view) {
        showDateRangeDialog();
    }

    public final void initViews() {
        // Only merchantType 1 gets the merchant title; every other value, including the default 0,
        // gets the platform company title.
        navigationBar.setTitleAndLeftButtonClickListener(merchantType == 1 ? "商户统计" : "平台公司统计", v -> onBackClick(v));
        // The default range comes from the same DateUtil call the summary screen uses, so both
        // screens open on the same kind of range.
        List<String> range = DateUtil.getSelectTimeRangeByType(1);
        startTime = range.get(0);
        endTime = range.get(1);
        tv_selectTime.setText(startTime + "至" + endTime);
        ll_selectTime.setOnClickListener(v -> onSelectTimeClick(v));
        // The fragment reference is kept for the dialog's reloadData call, and replace puts the
        // fragment in fl_main in place of whatever that container held.
        merchantFragment = new ManagerStatisticsMerchantFragment(merchantType, merchantId, startTime, endTime, false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_main, merchantFragment);
        transaction.commit();
    }

    /**
     * Built once with the range current at that time, then reused. merchantFragment already exists
     * here because initViews runs in onCreate, before any click can arrive.
     */
    public final void showDateRangeDialog() {
        if (dateRangeDialog == null) {
            dateRangeDialog = new SelectDateRangeDialog(mContext, R.style.bottom_dialog, 1, startTime, endTime);
            dateRangeDialog.setOnSelectSureListener(new SelectDateRangeDialog.OnSelectSureListener() {
                @Override
                public void onSure(String startTime, String endTime) {
                    ManagerStatisticsMerchantAct.this.startTime = startTime;
                    ManagerStatisticsMerchantAct.this.endTime = endTime;
                    tv_selectTime.setText(startTime + "至" + endTime);
                    merchantFragment.reloadData(startTime, endTime);
                }
            });
        }
        dateRangeDialog.show();
    }
}
