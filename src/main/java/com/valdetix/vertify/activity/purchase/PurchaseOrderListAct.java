/*
 * Lists purchase orders in a pull-to-refresh list split into status tabs, fetching 20 at a time
 * filtered by the user type from the application's user info. Every load goes through
 * requestOrderList, whose reply reaches OrderListHandler and is merged by handleOrderList;
 * pageIndex, orderList and totalCount are shared by these steps and decide whether the footer may
 * load more. Page 1 is requested on start, on pull-down, on tab change, after a successful payment
 * upload and on resume after a status broadcast, and each page-1 reply also refreshes the tab
 * badges. Tapping an order opens its detail screen, and the pay-proof action opens the upload
 * screen for a result.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.base.TabItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseOrderItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseOrderListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.SlidingTabStrip;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseOrderListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseOrderListAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.tab_strip)
    public SlidingTabStrip tabStrip;
    @BindView(R.id.ll_order_list)
    public PullDownListView ll_orderList;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    
    /**
     * Registered in initViews and unregistered in onDestroy; it only sets needRefresh, so the
     * reload waits until the screen is resumed instead of running in the background.
     */
    public BroadcastReceiver statusReceiver;
    
    public OrderListHandler orderHandler;
    
    /**
     * Six tabs whose type values 0 to 5 become the status filter, except type 0, for which no
     * status is sent.
     */
    public List<TabItemVo> tabList;
    /**
     * Rows shown by the adapter; after initViews it is only cleared and appended to, never
     * reassigned, so the adapter built once in updateOrderList keeps working on the same list.
     */
    public List<PurchaseOrderItemVo> orderList;
    
    public String orderType;
    public PurchaseOrderListAdapter orderAdapter;
    /**
     * Order count the server reports for the current filter; compared with orderList.size() to
     * decide whether the footer may load another page.
     */
    public int totalCount;
    
    /**
     * Page to request next; reset to 1 for a fresh load and advanced only after a successful reply
     * that leaves orderList non-empty.
     */
    public int pageIndex = 1;

    /**
     * Null until a tab is tapped, which requestOrderList treats the same as the type-0 tab: no
     * status filter.
     */
    public TabItemVo selectedTab = null;
    /**
     * Set by statusReceiver and cleared by onResume.
     */
    public boolean needRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_order_list);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before reloading, so any number of broadcasts received while away cause a
            // single reload.
            needRefresh = false;
            reloadFromFirstPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 is the payment certificate screen started from onUploadPayPic, which sets
        // RESULT_OK only after a successful upload.
        switch (requestCode) {
            case 1:
                loadData.show();
                reloadFromFirstPage();
                break;
        }
    }

    public final void initViews() {
        orderHandler = new OrderListHandler();
        orderType = HQCHApplication.userInfo.getUserType();
        // Created before the first request, because handleOrderList clears and fills it.
        orderList = new ArrayList<>();
        navigationBar.setLeftButtonClickListener(this::onBackClick);
        ll_orderList.setonRefreshListener(this::onHeadRefresh, true);
        ll_orderList.setonFootRefreshListener(this::onFootRefresh);
        registerStatusReceiver();
        tabList = new ArrayList<>();
        tabList.add(new TabItemVo("全部", 0));
        tabList.add(new TabItemVo("已提交", 1));
        tabList.add(new TabItemVo("待发货", 2));
        tabList.add(new TabItemVo("已发货", 3));
        tabList.add(new TabItemVo("售后", 4));
        tabList.add(new TabItemVo("已完成", 5));
        tabStrip.setExpandAndTabList(false, tabList);
        tabStrip.setOnChangeListener(this::onTabSelected);
        // Only the first load shows the full-screen progress; later refreshes use the list's own
        // header and footer indicators.
        loadData.show();
        reloadFromFirstPage();
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 下拉刷新
     */
    private void onHeadRefresh() {
        reloadFromFirstPage();
    }

    /**
     * 上拉加载
     */
    private void onFootRefresh() {
        requestOrderList();
    }
    
    /**
     * Tab改变
     */
    private void onTabSelected(int position) {
        // Stored before reloading, since requestOrderList reads selectedTab to build the status
        // filter.
        selectedTab = tabList.get(position);
        ll_orderList.autoHeadRefresh();
        reloadFromFirstPage();
    }

    /**
     * 刷新订单列表
     */
    public final void updateOrderList() {
        // More can load while fewer rows are held than the server total; with totalCount 45, two
        // pages give 40 < 45 so the footer stays active, and the third page reaching 45 turns it
        // off.
        boolean canLoad = orderList.size() < totalCount;
        if (orderAdapter != null) {
            ll_orderList.setFootCanLoad(canLoad);
            orderAdapter.notifyDataSetChanged();
        } else {
            ll_orderList.setFootViewPadding(0, 20);
            ll_orderList.setFootCanLoad(canLoad);
            orderAdapter = new PurchaseOrderListAdapter(this, orderList);
            ll_orderList.setAdapter(orderAdapter);
            // Positions index into orderList, so both actions read the order id of the row that
            // was tapped.
            orderAdapter.setOnOrderItemClickListener(new PurchaseOrderListAdapter.OnOrderItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    final Intent intent = new Intent(mContext, PurchaseOrderDetailAct.class);
                    intent.putExtra("orderId", orderList.get(position).getOrderId());
                    startActivity(intent);
                }

                @Override
                public void onUploadPayPic(int position) {
                    final Intent intent = new Intent(mContext, PurchaseOrderPayCertificateAct.class);
                    intent.putExtra("orderId", orderList.get(position).getOrderId());
                    // Started with request code 1 so onActivityResult reloads from page 1 once the
                    // upload succeeds.
                    startActivityForResult(intent, 1);
                }
            });
        }
    }

    /**
     * 注册广播，监听订单状态变化
     */
    public final void registerStatusReceiver() {
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                needRefresh = true;
            }
        };
        final IntentFilter filter = new IntentFilter();
        // Any broadcast with this action marks the list stale; the intent's extras are not read.
        filter.addAction("com.valdetix.app.order.status");
        registerReceiver(statusReceiver, filter);
    }

    /**
     * 从第一页加载订单列表
     */
    public final void reloadFromFirstPage() {
        // With pageIndex back at 1, handleOrderList clears the old rows and refreshes the badges
        // when the reply arrives.
        pageIndex = 1;
        requestOrderList();
    }

    /**
     * 请求订单列表
     */
    public final void requestOrderList() {
        final Map<String, Object> param = new HashMap<>();
        param.put("orderType", orderType);
        param.put("currPage", pageIndex);
        param.put("pageSize", 20);
        // Type 0 and no selection omit status, so the server returns orders of every status.
        if (selectedTab != null && selectedTab.getType() > 0) {
            param.put("status", selectedTab.getType());
        }
        // Badge counts are requested only with the first page, matching handleOrderList, which
        // reads them only when pageIndex is 1.
        if (pageIndex == 1) {
            param.put("needBadgeNum", 1);
        }
        // OrderListHandler acts only on msg.what 1, the same value given here as the first
        // argument.
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_ORDER_LIST, orderHandler, param);
    }

    /**
     * 处理订单列表
     */
    public final void handleOrderList(PurchaseOrderListVo orderListVo) {
        // A failed first page replaces the screen with an error view whose retry calls retryLoad;
        // a failed later page keeps the shown rows and only toasts the server message.
        if (orderListVo.getRetFlag() != 1) {
            if (pageIndex == 1) {
                loadData.showError();
                loadData.setInterfaceRef(this::retryLoad);
            } else {
                PublicUtil.initToast(mContext, orderListVo.getRetMsg());
            }
            return;
        }
        if (pageIndex == 1) {
            orderList.clear();
            // The counts arrive as strings and are converted with str2int, then set as badges on
            // the tabs of type 2, 3 and 4; updateTabStyles redraws the strip afterwards.
            final int shipNum = FunctionPublic.str2int(orderListVo.getShipNum());
            tabList.stream().filter(tabItemVo -> tabItemVo.getType() == 2).findFirst().ifPresent(tabItemVo -> tabItemVo.setBadge(shipNum));
            final int shippedNum = FunctionPublic.str2int(orderListVo.getShippedNum());
            tabList.stream().filter(tabItemVo -> tabItemVo.getType() == 3).findFirst().ifPresent(tabItemVo -> tabItemVo.setBadge(shippedNum));
            final int refundNum = FunctionPublic.str2int(orderListVo.getRefundNum());
            tabList.stream().filter(tabItemVo -> tabItemVo.getType() == 4).findFirst().ifPresent(tabItemVo -> tabItemVo.setBadge(refundNum));
            tabStrip.updateTabStyles();
        }
        if (ListUtil.isNotEmpty(orderListVo.getOrderList())) {
            orderList.addAll(orderListVo.getOrderList());
        }
        // An empty result leaves pageIndex unchanged and shows the empty tips; the adapter, if one
        // exists, is notified so cleared rows disappear.
        if (orderList.size() == 0) {
            dataTips.setVisibility(View.VISIBLE);
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        } else {
            // For example, page 1 returning 20 of count 45 moves pageIndex to 2 and keeps footer
            // loading on through updateOrderList.
            ++pageIndex;
            totalCount = orderListVo.getCount();
            dataTips.setVisibility(View.GONE);
            updateOrderList();
        }
    }

    /**
     * 重试
     */
    private void retryLoad() {
        // Re-requests the current pageIndex, which is 1 here because the retry view is only
        // offered after a failed first page.
        loadData.show();
        requestOrderList();
    }

    public class OrderListHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Loader and both refresh indicators are stopped before the reply is parsed, so
                // they end whether the result is success or failure.
                loadData.hidden();
                ll_orderList.onHeadRefreshComplete();
                ll_orderList.onFootRefreshComplete();
                final PurchaseOrderListVo orderListVo = getResponse(msg, PurchaseOrderListVo.class);
                handleOrderList(orderListVo);
            }
        }
    }
}
