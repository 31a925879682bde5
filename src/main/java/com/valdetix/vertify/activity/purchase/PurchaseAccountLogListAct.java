/*
 * Shows the account log as a paged list, fetched from the server 20 rows at a time. initViews
 * wires pull-down refresh to reloadFirstPage and pull-up refresh to requestLogList. Both paths
 * send a request with code 1, whose reply LogListResponseHandler parses and passes to
 * handleResponse. currPage is the shared cursor: it is reset to 1 before a head refresh and
 * advanced only after a successful page that leaves the list non-empty. updateAdapter keeps footer
 * loading enabled while fewer rows are held than the server's total count.
 */
package com.valdetix.vertify.activity.purchase;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.purchase.PurchaseAccountLogItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseAccountLogListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseAccountLogListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseAccountLogListAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.ll_log_list)
    public PullDownListView ll_logList;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * always sees the same list object.
     */
    private List<PurchaseAccountLogItemVo> logList;

    private PurchaseAccountLogListAdapter adapter;

    private LogListResponseHandler handler;

    /**
     * 1-based page number sent with the next request.
     */
    private int currPage = 1;

    /**
     * Server-reported total record count, read from the response's count string through
     * FunctionPublic.str2int.
     */
    private int totalCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_account_log_list);
        ButterKnife.bind(this);

        initViews();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * On a code-1 reply it stops the progress view and both refresh animations before parsing, so
     * the list stops spinning even when the request failed.
     */
    public class LogListResponseHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    loadData.hidden();
                    ll_logList.onHeadRefreshComplete();
                    ll_logList.onFootRefreshComplete();

                    PurchaseAccountLogListVo logListVo = getResponse(msg, PurchaseAccountLogListVo.class);

                    handleResponse(logListVo);
                    break;
            }
        }
    }

    private void onHeadRefresh() {
        reloadFirstPage();
    }

    private void onFootRefresh() {
        requestLogList();
    }

    private void initViews() {
        handler = new LogListResponseHandler();
        logList = new ArrayList<>();

        navigationBar.setLeftButtonClickListener(this::onBackClick);

        ll_logList.setonRefreshListener(this::onHeadRefresh, true);
        ll_logList.setonFootRefreshListener(this::onFootRefresh);

        loadData.show();
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        currPage = 1;
        requestLogList();
    }

    private void handleResponse(PurchaseAccountLogListVo vo) {
        if (vo.getRetFlag() != 1) {
            // A failure on the first page replaces the screen with an error view and a retry
            // action; a failure on a later page only shows a toast and keeps the rows already
            // loaded.
            if (currPage == 1) {
                loadData.showError();
                loadData.setInterfaceRef(this::retryLoad);
            } else {
                PublicUtil.initToast(mContext, vo.getRetMsg());
            }
            return;
        }

        // On a head refresh the old rows are dropped only after a successful reply, so a failed
        // refresh leaves the previous list on screen.
        if (currPage == 1) {
            logList.clear();
        }

        if (ListUtil.isNotEmpty(vo.getRecordList())) {
            logList.addAll(vo.getRecordList());
        }

        // With no rows this returns before currPage++, so the next request asks for page 1
        // again; an existing adapter is told that the list is now empty.
        if (logList.size() == 0) {
            dataTips.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // For example, a first page of 20 rows moves currPage from 1 to 2, so the next foot
        // refresh asks for page 2.
        currPage++;
        totalCount = FunctionPublic.str2int(vo.getCount());

        dataTips.setVisibility(View.GONE);
        updateAdapter();
    }

    /**
     * The error view is only offered while currPage is 1, so a retry requests the first page
     * again.
     */
    private void retryLoad() {
        loadData.show();
        requestLogList();
    }

    private void updateAdapter() {
        boolean ifGetMore;
        // For example, with totalCount 45, two pages give 40 rows and 40 < 45, so the footer can
        // still load; after the third page, 45 rows turn it off.
        if (logList.size() < totalCount) {
            ifGetMore = true;
        } else {
            ifGetMore = false;
        }

        // The first call sets the footer padding and creates the adapter around logList; later
        // calls only update the footer flag and notify the adapter.
        if (adapter != null) {
            ll_logList.setFootCanLoad(ifGetMore);
            adapter.notifyDataSetChanged();
        } else {
            ll_logList.setFootViewPadding(0, 20);
            ll_logList.setFootCanLoad(ifGetMore);

            adapter = new PurchaseAccountLogListAdapter(this, logList);
            ll_logList.setAdapter(adapter);
        }
    }

    private void requestLogList() {
        Map<String, Object> params = new HashMap<>();
        params.put("currPage", currPage);
        params.put("pageSize", 20);

        // Request code 1 is the case that LogListResponseHandler handles.
        WebServicePool.doRequest(1,
                InterfaceConstant.GET_ACCOUNT_RECORD_LIST, handler, params);
    }
}
