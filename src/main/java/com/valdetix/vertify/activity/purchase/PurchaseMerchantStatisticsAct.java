/*
 * Shows a merchant's purchase statistics: a summary block above a paged ranking list that can be
 * ranked by one of two types. onCreate binds views and asks for the summary. The summary response
 * sets up the list once, fills the header and restarts the ranking from page one, and each ranking
 * response appends rows and advances the page. All responses arrive on one RequestResultHandler
 * keyed by request code. The shared fields rankType, pageNo, rankList and the two loading flags
 * tie the calls together so that only one ranking request runs at a time.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingItemVo;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingListVo;
import com.valdetix.mcd.vo.manager.ManagerStatisticsSummaryVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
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

public class PurchaseMerchantStatisticsAct extends AppBaseAct {
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.ll_detail_list)
    public PullDownListView ll_detailList;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    public HeaderView headerView;
    public RequestResultHandler handler;
    public ManagerStatisticsSummaryVo summaryVo;
    /**
     * 1 ranks by transaction amount and 2 by transaction volume, matching the two header tabs;
     * since it starts at 1, a first tap on the amount tab is ignored by switchRankType.
     */
    public int rankType = 1;  // 交易额
    /**
     * Next page to request, starting at 1; it advances only after a successful non-empty page, and
     * resetRankList puts it back to 1.
     */
    public int pageNo = 1;
    /**
     * Total row count reported by the server; once rankList reaches it, loading more from the
     * footer is turned off.
     */
    public int totalCount;
    /** A ranking request is in flight. */
    private boolean rankLoading;
    /** A ranking request was asked for while another was in flight, so the current response is stale. */
    private boolean rankReloadPending;
    public List<ManagerStatisticsRankingItemVo> rankList;
    public ManagerStatisticsRankingListAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_merchant_statistics);
        ButterKnife.bind(this);
        // initView must follow ButterKnife.bind because it uses navigationBar and loadData, which
        // are null until bound.
        initView();
    }

    /** 初始化控件 */
    public final void initView() {
        // Created before requestSummary so the request has a handler to deliver its result to.
        handler = new RequestResultHandler();
        navigationBar.setLeftButtonClickListener(this::onBackClick);
        requestSummary();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * HTTP请求结果处理
     */
    public class RequestResultHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The case values match the first argument given to WebServicePool.doRequest: 1 in
            // requestSummary and 2 in requestRankList. Inside this inner class, loadData is the
            // activity's page-level indicator, not the header's.
            switch (msg.what) {
                case 1:
                    loadData.hidden();
                    summaryVo = getResponse(msg, ManagerStatisticsSummaryVo.class);
                    bindStatistics();
                    break;

                case 2:
                    // The flag clears on every ranking response, so the next requestRankList
                    // actually sends.
                    rankLoading = false;
                    // A reset or page request came in while this one was out, so this response is
                    // for an older type or page. It is dropped, and one fresh request is sent with
                    // the current rankType and pageNo. Example: switching from type 1 to 2
                    // mid-load discards the type 1 page and requests page 1 of type 2.
                    if (rankReloadPending) {
                        rankReloadPending = false;
                        requestRankList();
                        break;
                    }
                    ll_detailList.onHeadRefreshComplete();
                    ll_detailList.onFootRefreshComplete();
                    loadData.hidden();
                    ManagerStatisticsRankingListVo rankingListVo = getResponse(msg, ManagerStatisticsRankingListVo.class);
                    appendRankList(rankingListVo);
                    break;
            }
        }
    }

    /** 绑定统计数据 */
    public final void bindStatistics() {
        // On failure, the retry re-requests the summary, which runs this method again when the
        // response comes back.
        if (summaryVo.getRetFlag() != 1) {
            ll_detailList.onHeadRefreshComplete();
            loadData.showError();
            loadData.setInterfaceRef(this::requestSummary);
            return;
        }

        // adapter doubles as a first-run marker. A head pull calls requestSummary again, and
        // without this check the header would be added a second time and a new adapter set.
        if (adapter == null) {
            headerView = new HeaderView(mContext);
            ll_detailList.addHeaderView(headerView, null, false);
            rankList = new ArrayList<>();
            adapter = new ManagerStatisticsRankingListAdapter(mContext, rankList, 3);
            ll_detailList.setAdapter(adapter);
            ll_detailList.setLoadEndView(null);
            // A footer pull loads the next page via pageNo; a head pull refreshes the summary,
            // which in turn resets the ranking.
            ll_detailList.setonFootRefreshListener(this::requestRankList);
            ll_detailList.setonRefreshListener(this::requestSummary, true);
        }

        headerView.bindSummary();
        resetRankList();
    }

    /** 请求统计信息 */
    public final void requestSummary() {
        loadData.show();
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_MY_STATISTICS_SUMMARY, handler, new HashMap<>());
    }

    /** 切换榜单类型 */
    public void switchRankType(int rankType) {
        // Tapping the already selected tab does nothing and sends no request.
        if (this.rankType == rankType) {
            return;
        }

        this.rankType = rankType;
        // Only 1 and 2 restyle the tabs: the selected one gets the gradient background and dark
        // text, the other a transparent background and grey text.
        switch (rankType) {
            case 1:  // 交易额
                headerView.rt_totalPrice.setBackgroundResource(R.drawable.shape_gradient_main_24);
                headerView.rt_totalPrice.setTextColor(ContextCompat.getColor(mContext, R.color.black23));
                headerView.rt_totalCount.setBackgroundResource(R.color.transparent);
                headerView.rt_totalCount.setTextColor(ContextCompat.getColor(mContext, R.color.gray96));
                break;

            case 2:  // 交易量
                headerView.rt_totalPrice.setBackgroundResource(R.color.transparent);
                headerView.rt_totalPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray96));
                headerView.rt_totalCount.setBackgroundResource(R.drawable.shape_gradient_main_24);
                headerView.rt_totalCount.setTextColor(ContextCompat.getColor(mContext, R.color.black23));
                break;
        }

        adapter.setRankType(this.rankType);
        resetRankList();
    }

    /** 重置榜单列表 */
    public final void resetRankList() {
        // Rows are cleared and the adapter notified before the new request, so rows of the old
        // type are not shown while loading.
        headerView.displayLoading();
        rankList.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        requestRankList();
    }

    /** 请求榜单列表 */
    public final void requestRankList() {
        // With a request already out, the call is only recorded. The handler sends it when the
        // current response returns, so at most one ranking request is in flight.
        if (rankLoading) {
            rankReloadPending = true;
            return;
        }
        rankLoading = true;
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("type", rankType);
        parameters.put("currPage", pageNo);
        parameters.put("pageSize", 20);
        WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_GET_MY_PRODUCT_SALE_RANKING, handler, parameters);
    }

    /** 追加榜单信息 */
    public final void appendRankList(ManagerStatisticsRankingListVo rankingListVo) {
        // A failed first page shows the page-level error with a retry. A failed later page only
        // toasts the server message and keeps the rows already shown. pageNo is unchanged, so the
        // next footer pull asks for the same page.
        if (rankingListVo.getRetFlag() != 1) {
            if (pageNo == 1) {
                loadData.showError();
                loadData.setInterfaceRef(this::reloadRankList);
            } else {
                PublicUtil.initToast(mContext, rankingListVo.getRetMsg());
            }
            return;
        }

        // A successful first page replaces whatever rows are present.
        if (pageNo == 1) {
            rankList.clear();
        }
        if (ListUtil.isNotEmpty(rankingListVo.getRankList())) {
            rankList.addAll(rankingListVo.getRankList());
        }

        // A success that leaves no rows stops footer loading and shows the header's empty tips;
        // pageNo is not advanced.
        if (rankList.size() == 0) {
            ll_detailList.setFootCanLoad(false);
            headerView.displayEmptyState(true);
            return;
        }

        // Example with count "45" and 20 rows per page: after page 1 the list holds 20, pageNo
        // becomes 2 and footer loading stays on. After page 3 it holds 45, and since 45 >= 45,
        // footer loading is turned off.
        pageNo++;
        totalCount = FunctionPublic.str2int(rankingListVo.getCount());
        headerView.displayEmptyState(false);
        ll_detailList.setFootCanLoad(!(rankList.size() >= totalCount));
        adapter.notifyDataSetChanged();
    }

    /** reload榜单 */
    private void reloadRankList() {
        // Shows the page-level indicator again before retrying; the handler hides it when the
        // response arrives.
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
        @BindView(R.id.rt_total_price)
        public TextView rt_totalPrice;
        @BindView(R.id.rt_total_count)
        public TextView rt_totalCount;
        @BindView(R.id.data_tips)
        public LoadDataTips dataTips;
        /**
         * Header-local loading indicator for the ranking list, separate from the activity's
         * page-level loadData; displayLoading and displayEmptyState toggle it.
         */
        @BindView(R.id.load_data)
        public LoadDataProgress loadData;

        /**
         * Inflates the header layout into this view before binding, because the bind looks up the
         * ids inside it. The tab listeners can be set only after the bind fills those fields.
         */
        public HeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.purchase_merchant_statistics_header, this);
            ButterKnife.bind(this);

            rt_totalPrice.setOnClickListener(this::onTotalPriceClick);
            rt_totalCount.setOnClickListener(this::onTotalCountClick);
        }

        private void onTotalPriceClick(View v) {
            switchRankType(1);
        }

        private void onTotalCountClick(View v) {
            switchRankType(2);
        }

        public void bindSummary() {
            tv_orderCount.setText(summaryVo.getTotalCount());
            tv_orderPrice.setText(summaryVo.getTotalPrice());
            tv_userCount.setText(summaryVo.getUserCount());
            // Reads the enclosing activity's summaryVo, so this must run after a successful
            // summary response has set it.
            tv_openRate.setText(summaryVo.getOpenRate() + "%");
        }

        public final void displayEmptyState(boolean isEmpty) {
            // The loading indicator is hidden in both cases; the tips show only for an empty list.
            loadData.setVisibility(GONE);
            dataTips.setVisibility(isEmpty ? VISIBLE : GONE);
        }

        public final void displayLoading() {
            loadData.setVisibility(VISIBLE);
            dataTips.setVisibility(GONE);
        }
    }
}
