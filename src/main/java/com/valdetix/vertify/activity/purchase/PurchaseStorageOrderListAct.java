/*
 * Lists storage orders page by page for storageType 1 or 2 (default 2) and opens
 * PurchaseStorageOrderDetailAct for a tapped order. requestList, handleListResponse and updateList
 * share currPage, totalCount and items: ListHandler passes reply 1 to handleListResponse, which
 * clears items on page one, appends records, advances currPage and then builds or refreshes the
 * adapter. The screen title also depends on storageType.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.purchase.PurchaseStorageOrderItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseStorageOrderListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseStorageOrderListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseStorageOrderListAct extends AppBaseAct {
    /**
     * Read here and passed on unchanged to the detail screen, so both screens use the same
     * endpoints.
     */
    public static final String PARAMS_KEY_STORAGE_TYPE = "storageType";

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.ll_order_list)
    public PullDownListView ll_orderList;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    // 1: 出库, 2: 入库
    public int storageType;
    public ListHandler handler;
    // 当前页
    public int currPage = 1;
    // 记录总数
    public int totalCount;
    public List<PurchaseStorageOrderItemVo> items;
    public PurchaseStorageOrderListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_storage_order_list);
        ButterKnife.bind(this);
        this.storageType = getIntent().getIntExtra(PARAMS_KEY_STORAGE_TYPE, 2);
        initView();
    }

    public final void initView() {
        handler = new ListHandler();
        items = new ArrayList<>();
        // Any value other than 1 gets the second title.
        navigationBar.setTitle(storageType == 1 ? "出库记录" : "入库记录");
        navigationBar.setLeftButtonClickListener(this::onBackClick);
        // Pull-down refresh restarts at page one, while the footer requests currPage, which
        // already points at the next page.
        ll_orderList.setonRefreshListener(this::onRefresh, true);
        ll_orderList.setonFootRefreshListener(this::onLoadMore);
        loadData.show();
        reloadFirstPage();
    }

    private void onRefresh() {
        reloadFirstPage();
    }

    private void onLoadMore() {
        requestList();
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void requestList() {
        Map<String, Object> param = new HashMap<>();
        param.put("currPage", currPage);
        // Unlike the detail request, no id is sent; the pages cover all orders of this storage
        // type.
        param.put("pageSize", 20);
        // With a storageType other than 1 or 2, no request is sent.
        switch (storageType) {
            case 1:
                WebServicePool.doRequest(1, InterfaceConstant.GET_ORDER_OUT_LIST, handler, param);
                break;
            case 2:
                WebServicePool.doRequest(1, InterfaceConstant.GET_ORDER_IN_LIST, handler, param);
            default:
                break;
        }

    }

    public final void updateList() {
        // Footer loading stays on only while fewer orders are held than the server count, e.g. 20
        // of 35 after the first page.
        final boolean result = items.size() < totalCount;
        if (adapter != null) {
            ll_orderList.setFootCanLoad(result);
            adapter.notifyDataSetChanged();
            return;
        }
        ll_orderList.setFootViewPadding(0, 20);
        ll_orderList.setFootCanLoad(result);
        adapter = new PurchaseStorageOrderListAdapter(this, items);
        ll_orderList.setAdapter(adapter);
        // The click listener is set once, together with the adapter.
        ll_orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PurchaseStorageOrderItemVo vo = (PurchaseStorageOrderItemVo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, PurchaseStorageOrderDetailAct.class);
                // The detail screen needs both values: storageType picks its endpoints and the id
                // picks the order.
                intent.putExtra(PurchaseStorageOrderListAct.PARAMS_KEY_STORAGE_TYPE, storageType);
                intent.putExtra(PurchaseStorageOrderDetailAct.PARAMS_KEY_ORDER_ID, vo.getId());
                startActivity(intent);
            }
        });

    }

    public final void reloadFirstPage() {
        currPage = 1;
        requestList();
    }

    private void retryLoad() {
        loadData.show();
        requestList();
    }

    public final void handleListResponse(PurchaseStorageOrderListVo orderListVo) {
        if (orderListVo.getRetFlag() != 1) {
            // A failure on the first page shows the error view with a retry; a later page only
            // shows a toast and keeps the loaded rows.
            if (currPage == 1) {
                loadData.showError();
                loadData.setInterfaceRef(this::retryLoad);
            } else {
                PublicUtil.initToast(mContext, orderListVo.getRetMsg());
            }
            return;
        }
        // Clearing only on page one makes a refresh replace the list, while later pages append.
        if (currPage == 1) {
            items.clear();
        }
        if (ListUtil.isNotEmpty(orderListVo.getRecordList())) {
            items.addAll(orderListVo.getRecordList());
        }
        // With no orders the empty tip shows and, once an adapter exists, footer loading is turned
        // off; currPage and totalCount are left unchanged.
        if (items.size() == 0) {
            dataTips.setVisibility(View.VISIBLE);
            if (adapter != null) {
                ll_orderList.setFootCanLoad(false);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Advanced only after a good, non-empty result, so a retry after an error asks for the
        // same page again.
        currPage++;
        totalCount = FunctionPublic.str2int(orderListVo.getCount());
        dataTips.setVisibility(View.GONE);
        updateList();
    }

    public class ListHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // All loading indicators are stopped before the reply is examined, whatever
                    // its outcome.
                    loadData.hidden();
                    ll_orderList.onHeadRefreshComplete();
                    ll_orderList.onFootRefreshComplete();
                    PurchaseStorageOrderListVo orderListVo = getResponse(msg, PurchaseStorageOrderListVo.class);
                    handleListResponse(orderListVo);
                    break;
                default:
                    break;
            }
        }
    }
}
