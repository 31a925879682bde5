/*
 * Loads in two stages. initData asks for the summary, and the handler's what 1 passes it to
 * bindStatistics. On success that sets up the header, adapter and list listeners once and calls
 * resetRankList, which requests ranking page pageNo; what 2 passes each page to appendRankList.
 * rankList, pageNo, rankType and the time range are fields shared by these steps, and
 * buildRequestParams reads the range and ids when each request is sent. headerView and adapter
 * exist only after the first successful summary, so resetRankList and switchRankType depend on
 * that order.
 */
package com.valdetix.vertify.activity.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.vertify.activity.manager.adapter.ManagerStatisticsRankingListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某一商户 / 平台公司的统计信息
 * Summary figures in a list header and a paged product ranking below them, for one merchant
 * (merchantType 1) or one platform company (merchantType 2) over a date range. Both requests share
 * one handler and are told apart by msg.what.
 */
public class ManagerStatisticsMerchantFragment extends ManagerPagerFragment {

    @BindView(R.id.ll_select_time)
    public LinearLayout ll_selectTime;
    @BindView(R.id.tv_select_time)
    public TextView tv_selectTime;
    @BindView(R.id.ll_detail_list)
    public PullDownListView ll_detailList;
    /**
     * Page-wide progress and error view, used by summary requests and failed first ranking pages.
     * The header's field of the same name covers only the ranking area.
     */
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * 1: 商户  2: 平台公司. Sent as "merchantType" with every request.
     */
    public int merchantType = 1;
    // 商户ID或平台公司ID
    public String merchantId;
    // 开始时间
    public String startTime;
    // 结束时间
    public String endTime;
    /**
     * true: the page shows its own time row and date dialog (detail pages of ManagerPagerAct);
     * false: the host has its own time picker and calls reloadData (ManagerStatisticsMerchantAct).
     */
    public boolean showTimeSelector = true;

    /**
     * Created on first open and reused; onDestroy dismisses it and sets it back to null.
     */
    public SelectDateRangeDialog dateRangeDialog;
    public RequestResultHandler handler;
    /**
     * Null until the first summary reply; bindStatistics and HeaderView.bindSummary read it.
     */
    public ManagerStatisticsSummaryVo summaryVo;
    public HeaderView headerView;
    /**
     * 2 ranks by 交易量. Sent as "type" with each ranking request and handed to the adapter.
     */
    public int rankType = 1;  // 交易额
    /**
     * 1-based page that the next ranking request asks for. resetRankList sets it to 1, and
     * appendRankList advances it only after a successful, non-empty reply.
     */
    public int pageNo = 1;
    /**
     * Server count from the latest non-empty page; the footer keeps loading while rankList holds
     * fewer rows.
     */
    public int totalCount;
    /**
     * The adapter holds this same list, so it is cleared and filled in place, each time followed
     * by notifyDataSetChanged.
     */
    public List<ManagerStatisticsRankingItemVo> rankList;
    public ManagerStatisticsRankingListAdapter adapter;

    /**
     * Needed for re-creation by the fragment manager; a detail page gets its type and id back from
     * its arguments, any other shows merchant type 1 without an id.
     */
    public ManagerStatisticsMerchantFragment() {
        // Range type 1 from DateUtil; index 0 is the start, index 1 the end.
        List<String> range = DateUtil.getSelectTimeRangeByType(1);
        this.startTime = range.get(0);
        this.endTime = range.get(1);
    }

    /**
     * 详情页使用：默认时间范围，页面自带时间选择
     *
     * @param merchantType 1: 商户 2: 平台公司
     * @param merchantId   商户ID或平台公司ID
     */
    public ManagerStatisticsMerchantFragment(int merchantType, String merchantId) {
        // Starts from the default range of the no-arg constructor.
        this();
        this.merchantType = merchantType;
        this.merchantId = merchantId;
        this.showTimeSelector = true;
        // Stored as arguments so that a fragment re-created through the no-arg constructor gets
        // its type and id back in onCreateView.
        Bundle args = new Bundle();
        args.putInt("merchantType", merchantType);
        args.putString("merchantId", merchantId);
        setArguments(args);
    }

    /**
     * @param showTimeSelector false when the host activity picks the range itself
     */
    public ManagerStatisticsMerchantFragment(int merchantType, String merchantId, String startTime, String endTime, boolean showTimeSelector) {
        // Does not call the no-arg constructor and sets no arguments, so the range comes from the
        // caller and these values are held only in this instance's fields.
        this.merchantType = merchantType;
        this.merchantId = merchantId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.showTimeSelector = showTimeSelector;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manager_statistics_merchant_fragment, null);
        ButterKnife.bind(this, view);
        // Arguments, when set, override the fields. Only the two-argument constructor sets them,
        // and it always sets both keys.
        if (getArguments() != null) {
            merchantType = getArguments().getInt("merchantType");
            merchantId = getArguments().getString("merchantId");
        }
        initView();
        return view;
    }

    /** 初始化控件 */
    public final void initView() {
        // Created here, before initData can send any request through it.
        handler = new RequestResultHandler();
        if (showTimeSelector) {
            ll_selectTime.setVisibility(View.VISIBLE);
            // Same start至end text that the dialog's onSure writes.
            tv_selectTime.setText(startTime + "至" + endTime);
            ll_selectTime.setOnClickListener(this::onSelectTimeClick);
        } else {
            ll_selectTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Only the summary is requested here; the ranking follows from bindStatistics once the
        // summary succeeds.
        requestSummary();
    }

    @Override
    public void onDestroy() {
        // Dismisses the cached dialog and clears the field so it is not reused.
        super.onDestroy();
        if (dateRangeDialog != null) {
            dateRangeDialog.dismiss();
            dateRangeDialog = null;
        }
    }

    /**
     * 按时间条件查询点击
     */
    private void onSelectTimeClick(View v) {
        showDateRangeDialog();
    }

    public final void showDateRangeDialog() {
        if (dateRangeDialog == null) {
            // Seeded with the range held when it is first created; later shows reuse this dialog.
            dateRangeDialog = new SelectDateRangeDialog(getContext(), R.style.bottom_dialog, 1, startTime, endTime);
            dateRangeDialog.setOnSelectSureListener(new SelectDateRangeDialog.OnSelectSureListener() {
                @Override
                public void onSure(String startTime, String endTime) {
                    // These parameters shadow the fields; reloadData is what stores them.
                    tv_selectTime.setText(startTime + "至" + endTime);
                    reloadData(startTime, endTime);
                }
            });
        }
        dateRangeDialog.show();
    }

    /**
     * 时间范围改变后重新加载
     * Before the first load (views not created yet) only the range is stored; initData then uses
     * it.
     */
    public void reloadData(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        if (needInitData || loadData == null) {
            return;
        }
        // A new range reloads the summary, and its success restarts the ranking at page 1 with the
        // new range.
        requestSummary();
    }

    /**
     * HTTP请求结果处理
     */
    public class RequestResultHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // what matches the first argument of WebServicePool.doRequest: 1 is the summary, 2 a
            // ranking page.
            switch (msg.what) {
                case 1:
                    // Hidden for any result; bindStatistics shows the error state again if retFlag
                    // is not 1.
                    loadData.hidden();
                    summaryVo = getResponse(msg, ManagerStatisticsSummaryVo.class);
                    bindStatistics();
                    break;

                case 2:
                    // Both are ended because this reply may close either a pull-down refresh,
                    // which reloads the summary and then page 1, or a footer load.
                    ll_detailList.onHeadRefreshComplete();
                    ll_detailList.onFootRefreshComplete();
                    ManagerStatisticsRankingListVo rankingListVo = getResponse(msg, ManagerStatisticsRankingListVo.class);
                    appendRankList(rankingListVo);
                    break;
            }
        }
    }

    /**
     * The id, type and range sent with both requests.
     */
    public final Map<String, Object> buildRequestParams() {
        // A fresh map on each call, so requestRankList can add paging keys without touching
        // another request's parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("merchantType", merchantType);
        params.put("merchantId", merchantId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }

    /** 请求统计信息 */
    public final void requestSummary() {
        // The page-wide view covers the page until the what 1 reply hides it.
        loadData.show();
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_MERCHANT_STATISTICS_SUMMARY, handler, buildRequestParams());
    }

    /** 绑定统计数据 */
    public final void bindStatistics() {
        // A failed summary blocks the whole page, and its retry requests the summary again.
        if (summaryVo.getRetFlag() != 1) {
            loadData.showError();
            // The retry re-runs the summary, which on success reloads the ranking too.
            loadData.setInterfaceRef(this::requestSummary);
            return;
        }

        // adapter doubles as a first-run flag. A pull-to-refresh or a new range reloads the
        // summary, and this guard keeps a second header and listeners from being added.
        if (adapter == null) {
            headerView = new HeaderView(getContext());
            // Added once, as a non-selectable header (third argument false) above the ranking
            // rows.
            ll_detailList.addHeaderView(headerView, null, false);
            rankList = new ArrayList<>();
            // Receives rankList itself, which later steps change in place.
            adapter = new ManagerStatisticsRankingListAdapter(getContext(), rankList,
                    ManagerStatisticsRankingListAdapter.STATISTICS_TYPE_PRODUCT_RANKING, rankType);
            ll_detailList.setAdapter(adapter);
            ll_detailList.setLoadEndView(null);
            // Footer loading asks for the current pageNo; pull-down reloads the summary, which
            // then restarts the ranking.
            ll_detailList.setonFootRefreshListener(this::requestRankList);
            ll_detailList.setonRefreshListener(this::requestSummary, true);
        }

        // Rebinds the figures from the summaryVo the handler just stored, then starts the ranking
        // from page 1.
        headerView.bindSummary();
        resetRankList();
    }

    /** 切换榜单类型 */
    public void switchRankType(int rankType) {
        // Tapping the tab that is already selected does nothing, so no reload is made.
        if (this.rankType == rankType) {
            return;
        }

        this.rankType = rankType;
        Context context = getContext();
        // The selected tab gets the gradient and dark text, the other a transparent background and
        // gray text. A value other than 1 or 2 changes the type without restyling.
        switch (rankType) {
            case 1:  // 交易额
                headerView.rt_totalPrice.setBackgroundResource(R.drawable.shape_gradient_main_24);
                headerView.rt_totalPrice.setTextColor(ContextCompat.getColor(context, R.color.black23));
                headerView.rt_totalCount.setBackgroundResource(R.color.transparent);
                headerView.rt_totalCount.setTextColor(ContextCompat.getColor(context, R.color.gray96));
                break;

            case 2:  // 交易量
                headerView.rt_totalPrice.setBackgroundResource(R.color.transparent);
                headerView.rt_totalPrice.setTextColor(ContextCompat.getColor(context, R.color.gray96));
                headerView.rt_totalCount.setBackgroundResource(R.drawable.shape_gradient_main_24);
                headerView.rt_totalCount.setTextColor(ContextCompat.getColor(context, R.color.black23));
                break;
        }

        // The adapter receives the new type before the list is reset and reloaded with it.
        adapter.setRankType(this.rankType);
        resetRankList();
    }

    /** 重置榜单列表 */
    public final void resetRankList() {
        // The header shows its loading view and hides the empty tip until page 1 answers.
        headerView.displayLoading();
        rankList.clear();
        adapter.notifyDataSetChanged();
        // Reset before the request so that it asks for page 1 and appendRankList treats the reply
        // as the first page.
        pageNo = 1;
        requestRankList();
    }

    /** 请求榜单列表 */
    public final void requestRankList() {
        Map<String, Object> parameters = buildRequestParams();
        parameters.put("type", rankType);
        parameters.put("currPage", pageNo);
        // Fixed page size of 20; the footer check uses the server count, not this size.
        parameters.put("pageSize", 20);
        WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_GET_MERCHANT_PRODUCT_SALE_RANKING, handler, parameters);
    }

    /** 追加榜单信息 */
    public final void appendRankList(ManagerStatisticsRankingListVo rankingListVo) {
        if (rankingListVo.getRetFlag() != 1) {
            // A failed first page shows the blocking error view with a retry. A failed later page
            // only shows a toast and keeps the loaded rows.
            if (pageNo == 1) {
                loadData.showError();
                loadData.setInterfaceRef(this::reloadRankList);
            } else {
                PublicUtil.initToast(getContext(), rankingListVo.getRetMsg());
            }
            return;
        }

        // Page 1 replaces the list instead of adding to it.
        if (pageNo == 1) {
            rankList.clear();
        }
        if (ListUtil.isNotEmpty(rankingListVo.getRankList())) {
            rankList.addAll(rankingListVo.getRankList());
        }

        // No rows at all: pageNo stays, the footer is disabled and the header shows its empty tip.
        if (rankList.size() == 0) {
            ll_detailList.setFootCanLoad(false);
            headerView.displayEmptyState(true);
            adapter.notifyDataSetChanged();
            return;
        }

        // Example: with count "45" and 20 rows per page, pages 1 and 2 leave 20 and 40 rows, both
        // below 45, so the footer stays on. Page 3 brings the total to 45, turns the footer off
        // and leaves pageNo at 4.
        pageNo++;
        totalCount = FunctionPublic.str2int(rankingListVo.getCount());
        headerView.displayEmptyState(false);
        ll_detailList.setFootCanLoad(rankList.size() < totalCount);
        adapter.notifyDataSetChanged();
    }

    /** reload榜单 */
    private void reloadRankList() {
        // Retries only the ranking, keeping pageNo and the range unchanged.
        loadData.show();
        requestRankList();
    }

    /**
     * 顶部view
     */
    public class HeaderView extends LinearLayout {
        @BindView(R.id.tv_order_count)
        public TextView tv_orderCount;
        @BindView(R.id.tv_order_price)
        public TextView tv_orderPrice;
        @BindView(R.id.tv_user_count)
        public TextView tv_userCount;
        @BindView(R.id.tv_open_rate)
        public TextView tv_openRate;
        @BindView(R.id.ll_merchant_count)
        public LinearLayout ll_merchantCount;
        @BindView(R.id.tv_merchant_count)
        public TextView tv_merchantCount;
        @BindView(R.id.rt_total_price)
        public TextView rt_totalPrice;
        @BindView(R.id.rt_total_count)
        public TextView rt_totalCount;
        @BindView(R.id.data_tips)
        public LoadDataTips dataTips;
        /**
         * This is the header's own load_data view, separate from the fragment field of the same
         * name. It covers only the ranking area.
         */
        @BindView(R.id.load_data)
        public LoadDataProgress loadData;

        /**
         * Inflates its layout into this view and binds fields from it.
         */
        public HeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.manager_statistics_merchant_fragment_header, this);
            ButterKnife.bind(this);

            // 合作商户数 only means something for a platform company.
            ll_merchantCount.setVisibility(merchantType == 2 ? VISIBLE : GONE);
            // The tabs call the fragment's switchRankType, which ignores a tap on the current
            // type.
            rt_totalPrice.setOnClickListener(this::onTotalPriceClick);
            rt_totalCount.setOnClickListener(this::onTotalCountClick);
        }

        private void onTotalPriceClick(View v) {
            switchRankType(1);
        }

        private void onTotalCountClick(View v) {
            switchRankType(2);
        }

        /**
         * Example: an open rate of 12.5 shows as 12.5%. Only the merchant count has a null
         * fallback, "0".
         */
        public void bindSummary() {
            tv_orderCount.setText(summaryVo.getTotalCount());
            tv_orderPrice.setText(summaryVo.getTotalPrice());
            tv_userCount.setText(summaryVo.getUserCount());
            tv_openRate.setText(summaryVo.getOpenRate() + "%");
            tv_merchantCount.setText(summaryVo.getMerchantCount() == null ? "0" : summaryVo.getMerchantCount());
        }

        /**
         * The header's progress view is hidden in both cases; the empty tip shows only when
         * isEmpty is true.
         */
        public final void displayEmptyState(boolean isEmpty) {
            loadData.setVisibility(GONE);
            dataTips.setVisibility(isEmpty ? VISIBLE : GONE);
        }

        public final void displayLoading() {
            loadData.setVisibility(VISIBLE);
            dataTips.setVisibility(GONE);
        }
    }
}
