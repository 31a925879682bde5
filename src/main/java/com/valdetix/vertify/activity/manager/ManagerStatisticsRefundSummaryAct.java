/*
 * Loads in two stages. initViews sets the default range and requests the summary. The handler's
 * what 1 passes it to onSummaryLoaded, which builds the header and adapter once and calls
 * resetRankList, and what 2 passes each ranking page to handleRankListResponse. Every request
 * merges the filter dialog's parameters with the range through buildRequestParams. rankPending and
 * rankStale keep one ranking request in flight: a reset during a request marks its reply stale, so
 * the reply is dropped and page 1 is requested again with the current settings.
 */
package com.valdetix.vertify.activity.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.DateUtil;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingItemVo;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingListVo;
import com.valdetix.mcd.vo.manager.ManagerStatisticsSummaryVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.dialog.SelectDateRangeDialog;
import com.valdetix.mcd.widget.dialog.StatisticsFilterDialog;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerStatisticsRankingListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后统计
 * Refund totals in a list header and a paged ranking of refunded products below them, filtered by
 * a date range and by the filter dialog's selections.
 */
public class ManagerStatisticsRefundSummaryAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.ll_select_time)
    public LinearLayout ll_selectTime;
    @BindView(R.id.tv_select_time)
    public TextView tv_selectTime;
    @BindView(R.id.ll_branch)
    public LinearLayout ll_branch;
    @BindView(R.id.tv_branch_title)
    public TextView tv_branchTitle;
    @BindView(R.id.ll_merchant)
    public LinearLayout ll_merchant;
    @BindView(R.id.tv_merchant_name)
    public TextView tv_merchantName;
    @BindView(R.id.ll_region)
    public LinearLayout ll_region;
    @BindView(R.id.tv_contact_region)
    public TextView tv_contactRegion;
    @BindView(R.id.tv_merchant_identity)
    public TextView tv_merchantIdentity;
    @BindView(R.id.tv_merchant_label)
    public TextView tv_merchantLabel;
    @BindView(R.id.btn_edit)
    public Button btn_edit;
    @BindView(R.id.ll_detail_list)
    public PullDownListView ll_detailList;
    /**
     * Page-wide progress and error view, separate from the header's own load_data, which covers
     * only the ranking area.
     */
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    public SelectDateRangeDialog dateRangeDialog;
    /**
     * Null until the first edit click, and while null no filter parameters are sent.
     */
    public StatisticsFilterDialog filterDialog;
    public SummaryHandler requestHandler;
    /**
     * Read once in initViews; it decides which filter rows stay visible and which filters the
     * dialog enables.
     */
    public String userType;
    public String startTime;
    public String endTime;
    public ManagerStatisticsSummaryVo summaryVo;
    // 1: ranked by refund amount, 2: ranked by refunded bottles
    public int rankType = 1;
    /**
     * 1-based page that the next ranking request asks for; resetRankList sets it to 1.
     */
    public int currPage = 1;
    public ManagerStatisticsRankingListAdapter rankAdapter;
    public HeaderView headerView;
    public List<ManagerStatisticsRankingItemVo> rankItems;
    /**
     * Server count from the latest non-empty page, compared with rankItems.size() to decide the
     * footer.
     */
    public int totalCount;
    /**
     * True from sending a ranking request until the handler receives its reply.
     */
    private boolean rankPending;
    /**
     * Set when the ranking is reset while a request is still pending. That reply is then discarded
     * and page 1 is requested afresh.
     */
    private boolean rankStale;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_statistics_refund_summary);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Dismisses both cached dialogs and clears their fields.
        super.onDestroy();
        if (dateRangeDialog != null) {
            dateRangeDialog.dismiss();
            dateRangeDialog = null;
        }
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSelectTimeClick(View v) {
        showDateRangeDialog();
    }

    private void onEditClick(View v) {
        showFilterDialog();
    }

    public final void initViews() {
        requestHandler = new SummaryHandler();
        navigationBar.setTitleAndLeftButtonClickListener("售后统计", v -> onBackClick(v));
        // Default range of type 1: index 0 is the start, index 1 the end.
        List<String> beginDate = DateUtil.getSelectTimeRangeByType(1);
        startTime = beginDate.get(0);
        endTime = beginDate.get(1);
        tv_selectTime.setText(startTime + "至" + endTime);
        ll_selectTime.setOnClickListener(v -> onSelectTimeClick(v));
        btn_edit.setOnClickListener(v -> onEditClick(v));
        // Read from the application's static userInfo.
        userType = HQCHApplication.userInfo.getUserType();
        // "2": a platform company's own merchants, "3": every platform company. Any other value
        // leaves every filter row visible.
        switch (userType) {
            case "2":
                ll_branch.setVisibility(View.GONE);
                ll_region.setVisibility(View.GONE);
                break;
            case "3":
                ll_merchant.setVisibility(View.GONE);
                break;
        }
        // First load; the ranking follows once the summary succeeds.
        requestSummary();
    }

    public final Map<String, Object> buildRequestParams() {
        Map<String, Object> params = new HashMap<>();
        // Filter parameters go in first and the range after, so the range wins over any filter key
        // of the same name.
        if (filterDialog != null) {
            params.putAll(filterDialog.getFilterParams());
        }
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }

    /** 加载售后统计概要 */
    public final void requestSummary() {
        // Covers the page until the what 1 reply hides it.
        loadData.show();
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_ORDER_REFUND_STATISTICS_SUMMARY, requestHandler, buildRequestParams());
    }

    public final void onSummaryLoaded() {
        if (summaryVo.getRetFlag() != 1) {
            // Ends a pull-down refresh here, because a failed summary sends no ranking request
            // whose reply would end it.
            ll_detailList.onHeadRefreshComplete();
            loadData.showError();
            // The retry re-runs the summary, which on success reloads the ranking.
            loadData.setInterfaceRef(() -> requestSummary());
            return;
        }
        // Header, adapter and listeners are set up once, on the first successful summary. Later
        // summaries only rebind the totals and restart the ranking from page 1.
        if (rankAdapter == null) {
            headerView = new HeaderView(mContext);
            // Non-selectable header (third argument false) above the ranking rows.
            ll_detailList.addHeaderView(headerView, null, false);
            rankItems = new ArrayList<>();
            rankAdapter = new ManagerStatisticsRankingListAdapter(mContext, rankItems,
                    ManagerStatisticsRankingListAdapter.STATISTICS_TYPE_REFUND_PRODUCT_RANKING, rankType);
            ll_detailList.setAdapter(rankAdapter);
            ll_detailList.setLoadEndView(null);
            // Footer loading asks for the current currPage; pull-down reloads the summary, which
            // then restarts the ranking.
            ll_detailList.setonFootRefreshListener(() -> requestRankList());
            ll_detailList.setonRefreshListener(() -> requestSummary(), true);
        }
        headerView.bindTotals();
        resetRankList();
    }

    /** 加载退货商品排行 */
    public final void requestRankList() {
        // Marked before sending so that a reset arriving before the reply is deferred rather than
        // sent twice.
        rankPending = true;
        Map<String, Object> params = buildRequestParams();
        params.put("type", rankType);
        params.put("currPage", currPage);
        params.put("pageSize", 20);
        WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_GET_REFUND_PRODUCT_SALE_RANKING, requestHandler, params);
    }

    /**
     * Retries only the ranking with the current currPage. The page-wide progress shows until the
     * what 2 reply hides it.
     */
    private void retryRankLoad() {
        loadData.show();
        requestRankList();
    }

    /**
     * Pages append into rankItems, and only page 1 clears it. currPage advances only while the
     * list is non-empty, and the footer keeps loading while fewer items are held than the server
     * count.
     */
    public final void handleRankListResponse(ManagerStatisticsRankingListVo rankListVo) {
        if (rankListVo.getRetFlag() == 1) {
            if (currPage == 1) {
                rankItems.clear();
            }
            if (ListUtil.isNotEmpty(rankListVo.getRankList())) {
                rankItems.addAll(rankListVo.getRankList());
            }
            // No rows at all: currPage stays, the footer is disabled and the header shows its
            // empty tip.
            if (rankItems.size() == 0) {
                ll_detailList.setFootCanLoad(false);
                headerView.showHeaderTips(true);
                rankAdapter.notifyDataSetChanged();
            } else {
                // Example: with count "45" and pages of 20, 20 and then 40 rows keep the footer
                // on. Page 3 brings the total to 45 and turns it off, leaving currPage at 4.
                currPage++;
                totalCount = FunctionPublic.str2int(rankListVo.getCount());
                headerView.showHeaderTips(false);
                ll_detailList.setFootCanLoad(rankItems.size() < totalCount);
                rankAdapter.notifyDataSetChanged();
            }
        } else {
            // A failed first page blocks the page with a retry. A failed later page only shows the
            // reply's message in a toast, keeps the rows and leaves currPage unchanged, so the
            // next footer load asks for the same page.
            if (currPage == 1) {
                loadData.showError();
                loadData.setInterfaceRef(() -> retryRankLoad());
            } else {
                PublicUtil.initToast(mContext, rankListVo.getRetMsg());
            }
        }
    }

    public final void showDateRangeDialog() {
        if (dateRangeDialog == null) {
            // Built once and seeded with the range held at that time.
            dateRangeDialog = new SelectDateRangeDialog(mContext, R.style.bottom_dialog, 1, startTime, endTime);
            dateRangeDialog.setOnSelectSureListener(new SelectDateRangeDialog.OnSelectSureListener() {
                @Override
                public void onSure(String startDate, String endDate) {
                    startTime = startDate;
                    endTime = endDate;
                    tv_selectTime.setText(startDate + "至" + endDate);
                    // The new range reloads the summary, and its success restarts the ranking.
                    requestSummary();
                }
            });
        }
        dateRangeDialog.show();
    }

    /** 显示筛选对话框 */
    public final void showFilterDialog() {
        // Built once and reused, so earlier selections persist between shows. The enabled filters
        // match the rows left visible in initViews.
        if (filterDialog == null) {
            filterDialog = new StatisticsFilterDialog(mContext, R.style.bottom_dialog);
            filterDialog.setOnSelectSureListener(() -> onFilterSure());
            switch (userType) {
                case "2":
                    filterDialog.enableMerchant();
                    break;
                case "3":
                    filterDialog.enableBranch();
                    filterDialog.enableRegion();
                    break;
            }
            // The merchant identity and label filters are enabled for every user type.
            filterDialog.enableMerchantIdentity();
            filterDialog.enableMerchantLabel();
        }
        filterDialog.show();
    }

    /** 选择筛选条件后刷新统计数据和排行 */
    public final void onFilterSure() {
        // Each row shows the dialog's current names, including rows hidden for this user type.
        tv_branchTitle.setText(filterDialog.getBranchTitle());
        tv_merchantName.setText(filterDialog.getMerchantName());
        tv_contactRegion.setText(filterDialog.getAddressName());
        tv_merchantIdentity.setText(filterDialog.getIdentityName());
        tv_merchantLabel.setText(filterDialog.getLabelName());
        // Filters change the summary too, so both the summary and the ranking reload.
        requestSummary();
    }

    public final void resetRankList() {
        // The header shows its loading view and hides the empty tip until page 1 answers.
        headerView.showHeaderLoading();
        rankItems.clear();
        rankAdapter.notifyDataSetChanged();
        // Reset before the check so that either the new request or the deferred one asks for page
        // 1.
        currPage = 1;
        // Example: tapping the count tab while page 1 by amount is loading sets rankStale. The
        // amount reply is then dropped and page 1 by count is requested.
        if (rankPending) {
            rankStale = true;
        } else {
            requestRankList();
        }
    }

    public void switchRankType(int type) {
        // A tap on the tab that is already selected does nothing.
        if (rankType != type) {
            rankType = type;
            // The selected tab gets the gradient and dark text, the other transparent and gray. A
            // value other than 1 or 2 changes the type without restyling.
            switch (type) {
                case 1:
                    headerView.rt_totalPrice.setBackgroundResource(R.drawable.shape_gradient_main_24);
                    headerView.rt_totalPrice.setTextColor(ContextCompat.getColor(mContext, R.color.black23));
                    headerView.rt_totalCount.setBackgroundResource(R.color.transparent);
                    headerView.rt_totalCount.setTextColor(ContextCompat.getColor(mContext, R.color.gray96));
                    break;
                case 2:
                    headerView.rt_totalPrice.setBackgroundResource(R.color.transparent);
                    headerView.rt_totalPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray96));
                    headerView.rt_totalCount.setBackgroundResource(R.drawable.shape_gradient_main_24);
                    headerView.rt_totalCount.setTextColor(ContextCompat.getColor(mContext, R.color.black23));
                    break;
            }
            // The adapter receives the new type before the list is reset.
            rankAdapter.setRankType(rankType);
            resetRankList();
        }
    }

    public class HeaderView extends LinearLayout {

        @BindView(R.id.tv_refund_count)
        public TextView tv_refundCount;
        @BindView(R.id.tv_refund_price)
        public TextView tv_refundPrice;
        @BindView(R.id.rt_total_price)
        public TextView rt_totalPrice;
        @BindView(R.id.rt_total_count)
        public TextView rt_totalCount;
        @BindView(R.id.data_tips)
        public LoadDataTips dataTips;
        @BindView(R.id.load_data)
        public LoadDataProgress loadData;

        /**
         * Inflates its layout into itself and binds from itself; the tabs call the activity's
         * switchRankType.
         */
        public HeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.manager_statistics_refund_summary_header, this);
            ButterKnife.bind(this);
            rt_totalPrice.setOnClickListener(v -> onPriceRankClick(v));
            rt_totalCount.setOnClickListener(v -> onCountRankClick(v));
        }

        private void onPriceRankClick(View v) {
            switchRankType(1);
        }

        private void onCountRankClick(View v) {
            switchRankType(2);
        }

        /**
         * Call only after a summary with retFlag 1; summaryVo is null before the first response.
         * A missing figure shows as "0".
         */
        public void bindTotals() {
            tv_refundCount.setText(summaryVo.getTotalCount() == null ? "0" : summaryVo.getTotalCount());
            tv_refundPrice.setText(summaryVo.getTotalPrice() == null ? "0" : summaryVo.getTotalPrice());
        }

        /**
         * The header's progress view is hidden either way; the empty tip shows only when showTips
         * is true.
         */
        public final void showHeaderTips(boolean showTips) {
            loadData.setVisibility(View.GONE);
            dataTips.setVisibility(showTips ? VISIBLE : GONE);
        }

        public final void showHeaderLoading() {
            loadData.setVisibility(View.VISIBLE);
            dataTips.setVisibility(View.GONE);
        }
    }

    /**
     * Receives both requests' replies. what matches doRequest's first argument: 1 for the summary,
     * 2 for a ranking page.
     */
    public class SummaryHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Hidden for any result; onSummaryLoaded shows the error state again if
                    // retFlag is not 1.
                    loadData.hidden();
                    summaryVo = getResponse(msg, ManagerStatisticsSummaryVo.class);
                    onSummaryLoaded();
                    break;
                case 2:
                    // Both are ended, since this reply may close either a pull-down refresh or a
                    // footer load.
                    ll_detailList.onHeadRefreshComplete();
                    ll_detailList.onFootRefreshComplete();
                    // Also ends the page-wide progress that retryRankLoad showed.
                    loadData.hidden();
                    rankPending = false;
                    // A stale reply is not parsed. The new request sets rankPending again, so a
                    // further reset is still deferred.
                    if (rankStale) {
                        rankStale = false;
                        requestRankList();
                        break;
                    }
                    ManagerStatisticsRankingListVo rankingListVo = getResponse(msg, ManagerStatisticsRankingListVo.class);
                    handleRankListResponse(rankingListVo);
                    break;
            }
        }
    }
}
