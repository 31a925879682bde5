/*
 * Shows the manager's summary statistics screen: totals, open rate and counts fetched from the
 * server, plus a swipeable row of ranking pages. The time type switch drives switchTimeType, which
 * changes which rows are visible and calls requestSummary. In range mode, the date dialog sets
 * startTime and endTime and requests again. Each reply reaches SummaryResponseHandler, which
 * stores summaryVo and calls updateSummaryUi; that builds the ranking pages on the first success,
 * then hands the current range to every page. timeType, startTime and endTime are shared state
 * read by the request, the dialog and the pages.
 */
package com.valdetix.vertify.activity.manager;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.DateUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerStatisticsSummaryVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.dialog.SelectDateRangeDialog;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TopType;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerStatisticsRankingPageAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理端查看统计数据
 */
public class ManagerStatisticsAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.top_type)
    public TopType topType;
    @BindView(R.id.ll_select_time)
    public LinearLayout ll_selectTime;
    @BindView(R.id.tv_select_time)
    public TextView tv_selectTime;
    @BindView(R.id.tv_total_price)
    public TextView tv_totalPrice;
    @BindView(R.id.ll_day_total_price)
    public LinearLayout ll_dayTotalPrice;
    @BindView(R.id.tv_today_total_price)
    public TextView tv_todayTotalPrice;
    @BindView(R.id.tv_yesterday_total_price)
    public TextView tv_yesterdayTotalPrice;
    @BindView(R.id.tv_total_count)
    public TextView tv_totalCount;
    @BindView(R.id.tv_today_total_count)
    public TextView tv_todayTotalCount;
    @BindView(R.id.tv_yesterday_total_count)
    public TextView tv_yesterdayTotalCount;
    @BindView(R.id.tv_open_rate)
    public TextView tv_openRate;
    @BindView(R.id.ll_branch_count)
    public LinearLayout ll_branchCount;
    @BindView(R.id.tv_branch_count)
    public TextView tv_branchCount;
    @BindView(R.id.ll_merchant_count)
    public LinearLayout ll_merchantCount;
    @BindView(R.id.tv_merchant_count)
    public TextView tv_merchantCount;
    @BindView(R.id.tv_user_count)
    public TextView tv_userCount;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * User type read from the logged-in user's info; "2" hides the branch count row and "3" adds
     * the fourth ranking page.
     */
    public String userType;
    /**
     * Current query mode: 1 shows the daily totals with no date range, and 2 uses startTime and
     * endTime. It starts at 0, so the first switchTimeType(1) call is never skipped.
     */
    public int timeType;
    /**
     * Created on first use and then reused across openings; dismissed and cleared in onDestroy.
     */
    public SelectDateRangeDialog dateRangeDialog;
    /**
     * Null until the first successful summary; after that it holds 4 pages, or 5 when userType is
     * "3".
     */
    public List<ManagerStatisticsRankingFragment> rankingFragments;
    public ManagerStatisticsRankingPageAdapter rankingAdapter;
    /**
     * Latest parsed reply, overwritten by every message with what == 1, including failed replies,
     * which updateSummaryUi detects by retFlag.
     */
    public ManagerStatisticsSummaryVo summaryVo;
    /**
     * One handler instance serves every summary request, so replies from overlapping requests all
     * go through the same updateSummaryUi path.
     */
    public SummaryResponseHandler responseHandler;
    // 开始时间
    public String startTime;
    // 结束时间
    public String endTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_statistics);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from staying attached to an activity that is
        // going away, and clearing the field lets it be collected.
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

    /**
     * 查询时间类型点击
     * @param timeType
     */
    private void onTimeTypeChanged(int timeType) {
        // The reported type is raised by one before use; for example, a reported 1 becomes
        // timeType 2, the date range mode.
        switchTimeType(timeType + 1);
    }

    /**
     * Must run after ButterKnife.bind, since every listener and visibility change here uses the
     * bound views. The final switchTimeType(1) starts the first request because timeType is still
     * 0.
     */
    public final void initViews() {
        responseHandler = new SummaryResponseHandler();
        navigationBar.setLeftButtonClickListener(v -> onBackClick(v));
        topType.setOnTypeChangeListener(type -> onTimeTypeChanged(type));
        userType = HQCHApplication.userInfo.getUserType();
        // Only user type "2" changes the layout here; any other value keeps the branch count row
        // visible.
        switch (userType) {
            case "2":
                ll_branchCount.setVisibility(View.GONE);
                break;
        }
        switchTimeType(1);
    }

    public void switchTimeType(int timeType) {
        // Choosing the mode already active does nothing, so repeated taps on the same type send no
        // new request.
        if (this.timeType == timeType) {
            return;
        }
        this.timeType = timeType;
        switch (timeType) {
            case 1: {
                ll_selectTime.setVisibility(View.GONE);
                ll_dayTotalPrice.setVisibility(View.VISIBLE);
                tv_todayTotalCount.setVisibility(View.VISIBLE);
                tv_yesterdayTotalCount.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                // 按时间范围
                ll_selectTime.setVisibility(View.VISIBLE);
                ll_dayTotalPrice.setVisibility(View.GONE);
                tv_todayTotalCount.setVisibility(View.GONE);
                tv_yesterdayTotalCount.setVisibility(View.GONE);
                // The default range and the row's click listener are set only the first time range
                // mode is entered. Afterwards, the last chosen range is kept when the user
                // switches back.
                if (StringUtil.isNull(startTime) || StringUtil.isNull(endTime)) {
                    List<String> range = DateUtil.getSelectTimeRangeByType(1);
                    startTime = range.get(0);
                    endTime = range.get(1);
                    tv_selectTime.setText(startTime + "至" + endTime);
                    ll_selectTime.setOnClickListener(v -> onSelectTimeClick(v));
                }
                break;
            }
        }
        // Shown for both modes and hidden again by the handler when a reply with what == 1
        // arrives.
        loadData.show();
        requestSummary();
    }

    /**
     * The dialog is built once with the range current at that moment, and later openings reuse it.
     * On confirm, the new range is stored and shown in the row, and a new summary is requested;
     * that request in turn passes the range to the ranking pages.
     */
    public final void showDateRangeDialog() {
        if (dateRangeDialog == null) {
            dateRangeDialog = new SelectDateRangeDialog(mContext, R.style.bottom_dialog, 1, startTime, endTime);
            dateRangeDialog.setOnSelectSureListener(new SelectDateRangeDialog.OnSelectSureListener() {
                @Override
                public void onSure(String startTime, String endTime) {
                    ManagerStatisticsAct.this.startTime = startTime;
                    ManagerStatisticsAct.this.endTime = endTime;
                    tv_selectTime.setText(startTime + "至" + endTime);
                    requestSummary();
                }
            });
        }
        dateRangeDialog.show();
    }

    public final void requestSummary() {
        Map<String, Object> params = new HashMap<>();
        // In mode 1 the map stays empty, so no dates are sent; only mode 2 sends startTime and
        // endTime.
        if (timeType == 2) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_STATISTICS_SUMMARY, responseHandler, params);
    }

    /**
     * Lets the base handler process each message first, then acts only on what == 1; for any other
     * value the loading view is left as it is.
     */
    public class SummaryResponseHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadData.hidden();
                summaryVo = getResponse(msg, ManagerStatisticsSummaryVo.class);
                updateSummaryUi();
            }
        }
    }

    public final void updateSummaryUi() {
        // A retFlag other than 1 shows the error view with a retry that re-requests using the
        // current mode and range, leaving the figures and pages untouched.
        if (summaryVo.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(() -> retryLoad());
            return;
        }
        tv_totalPrice.setText(summaryVo.getTotalPrice());
        tv_todayTotalPrice.setText("今日:+￥" + summaryVo.getTodayTotalPrice());
        tv_yesterdayTotalPrice.setText("昨日:+￥" + summaryVo.getYesterdayTotalPrice());
        tv_totalCount.setText(summaryVo.getTotalCount());
        tv_todayTotalCount.setText("今日:+" + summaryVo.getTodayTotalCount());
        tv_yesterdayTotalCount.setText("昨日:+" + summaryVo.getYesterdayTotalCount());
        // The rate is shown with a percent sign appended; for example, 35 becomes "35%".
        tv_openRate.setText(summaryVo.getOpenRate() + "%");
        tv_branchCount.setText(summaryVo.getBelongMerchantCount());
        tv_merchantCount.setText(summaryVo.getMerchantCount());
        tv_userCount.setText(summaryVo.getUserCount());
        // Pages are created only after the first successful summary. Every successful summary,
        // the first included, pushes the current range into the fragments.
        if (rankingAdapter == null) {
            initRankingPages();
        }
        rankingFragments.stream().forEach(fragment -> applyTimeRange(fragment));
    }

    private void retryLoad() {
        loadData.show();
        requestSummary();
    }

    /**
     * Mode 1 passes empty strings so the page queries without a date range; mode 2 passes the
     * chosen range.
     */
    private void applyTimeRange(ManagerStatisticsRankingFragment target) {
        // 按时间类型设置请求时间区间
        if (timeType == 1) {
            target.setTimeRange("","");
        } else {
            target.setTimeRange(startTime, endTime);
        }
    }

    /**
     * Page order is fixed: types 1, 2 and 3, then 4 only for user type "3", then 5.
     */
    public final void initRankingPages() {
        rankingFragments = new ArrayList<>();
        rankingFragments.add(new ManagerStatisticsRankingFragment(1));
        rankingFragments.add(new ManagerStatisticsRankingFragment(2));
        rankingFragments.add(new ManagerStatisticsRankingFragment(3));
        if (userType.equals("3")) {
            rankingFragments.add(new ManagerStatisticsRankingFragment(4));
        }
        rankingFragments.add(new ManagerStatisticsRankingFragment(5));
        // 初始化适配器
        rankingAdapter = new ManagerStatisticsRankingPageAdapter(this, rankingFragments);
        viewPager.setAdapter(rankingAdapter);
        // ViewPager2 holds its pages in an inner RecyclerView as its first child. Padding that
        // view 12dp on the left and 78dp on the right, with clipping to padding turned off, lets
        // part of the next page show beside the current one.
        RecyclerView pageView = (RecyclerView) viewPager.getChildAt(0);
        pageView.setPadding(PublicUtil.dip2px(12.0F), 0, PublicUtil.dip2px(78.0F), 0);
        pageView.setClipToPadding(false);
    }
}
