/*
 * Shows a paged, searchable list of manager orders and opens an order's detail screen on tap.
 * initListeners builds the handler and row list, then initPermissionTabs sends the first request,
 * so that order must hold. requestOrderList sends tab, keyword and page parameters, and
 * OrderListHandler passes each reply to handleOrderListResponse. That method merges the rows into
 * orderItems and calls updateOrderList to refresh the adapter. currentPage is shared: each reset
 * sets it to 1, and each successful non-empty reply moves it on for the next footer load.
 * Permission type "2" adds status tabs with badge counts and a broadcast receiver that reloads the
 * list on the next resume.
 */
package com.valdetix.vertify.activity.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.TabItemVo;
import com.valdetix.mcd.vo.manager.ManagerOrderItemVo;
import com.valdetix.mcd.vo.manager.ManagerOrderListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.SearchBar;
import com.valdetix.mcd.widget.system.SlidingTabStrip;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerOrderListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ManagerOrderListAct extends AppBaseAct {

    /*订单列表页权限类型*/
    public static final String PARAMS_KEY_PERMISSION_TYPE = "permissionType";
    /*订单列表类型*/
    public static final String PARAMS_KEY_TYPE = "type";

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.tab_strip)
    public SlidingTabStrip tabStrip;
    @BindView(R.id.search_bar)
    public SearchBar searchBar;
    @BindView(R.id.ll_order_list)
    public PullDownListView ll_orderList;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * Created in initListeners before any request is sent, because every request is handed this
     * handler.
     */
    private OrderListHandler handler;

    /**
     * Rows from every page loaded so far. The adapter is built on this same list, so it is cleared
     * and appended in place and never replaced.
     */
    private List<ManagerOrderItemVo> orderItems;
    private ManagerOrderListAdapter adapter;

    /**
     * Built only when permissionType is "2". Otherwise it and selectedTab stay null, and requests
     * go out without a type.
     */
    private List<TabItemVo> tabList;
    /**
     * Registered only in tabbed mode, so onDestroy unregisters it only when it was set.
     */
    private BroadcastReceiver statusReceiver;
    /**
     * Set by the broadcast receiver and read in onResume, so a status change reloads the list once
     * the screen is showing again.
     */
    private boolean needRefresh;
    /**
     * Stays "1" unless the intent says otherwise. Only "2" turns on tabs and badges.
     */
    private String permissionType = "1";

    /**
     * Total the server reports for the whole list. updateOrderList compares it with the rows held
     * to decide whether the footer may load more.
     */
    private int totalCount;
    private TabItemVo selectedTab = null;
    /**
     * Page number the next request will ask for. It starts at 1.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_order_list);
        ButterKnife.bind(this);
        // A missing extra becomes "1", so the string comparisons later always get a value.
        permissionType = Optional.ofNullable(getIntent().getStringExtra(PARAMS_KEY_PERMISSION_TYPE)).orElse("1");
        // Must run after ButterKnife.bind, since it uses the bound views and may start the first
        // load.
        initListeners();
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
            // Cleared before reloading, so one broadcast causes one reload.
            needRefresh = false;
            resetAndReload();
        }
    }

    private void initPermissionTabs() {
        // Any permission type other than "2" hides the tabs and loads the list with no type.
        if (!"2".equals(permissionType)) {
            tabStrip.setVisibility(View.GONE);
            loadData.show();
            resetAndReload();
        } else if (!HQCHApplication.hasOrderAudit && !HQCHApplication.hasOrderShip && !HQCHApplication.hasOrderRefund && !HQCHApplication.hasOrderReview && !HQCHApplication.hasOrderStore) {
            PublicUtil.initToast(mContext, "权限发生变化，请稍后重试");
            finish();
        } else {
            registerStatusReceiver();
            tabList = new ArrayList<>();
            if (HQCHApplication.hasOrderAudit) {
                // The audit tab's label depends on whether the user type is "2".
                tabList.add(new TabItemVo("2".equals(HQCHApplication.userInfo.getUserType()) ? "待审核" : "待初审", 1));
            }
            if (HQCHApplication.hasOrderReview) {
                tabList.add(new TabItemVo("待复审", 5));
            }
            if (HQCHApplication.hasOrderStore) {
                tabList.add(new TabItemVo("待配仓", 6));
            }
            if (HQCHApplication.hasOrderShip) {
                tabList.add(new TabItemVo("待发货", 2));
            }
            if (HQCHApplication.hasOrderRefund) {
                tabList.add(new TabItemVo("待售后", 3));
            }
            // The processed tab is always added, so tabList is never empty and tabList.get(0)
            // below is valid.
            tabList.add(new TabItemVo("已处理", 4));
            // Tabs expand only when there are four or fewer. With audit and ship rights there are
            // three tabs (audit, ship, processed), so they expand; with all five rights there are
            // six, so they do not.
            tabStrip.setExpandAndTabList(tabList.size() <= 4, tabList);
            tabStrip.setOnChangeListener(this::selectTab);
            //设置默认选择项
            selectedTab = tabList.get(0);
            loadData.show();
            resetAndReload();
        }
    }

    /**
     * 修改选择的TAB页
     * @param position 选中的位置
     */
    private void selectTab(int position) {
        // position indexes tabList, which is the list handed to the strip in the same order.
        selectedTab = tabList.get(position);
        ll_orderList.autoHeadRefresh();
        resetAndReload();
    }

    private void registerStatusReceiver() {
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only records the change. The reload waits until onResume.
                needRefresh = true;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valdetix.app.order.status");
        registerReceiver(statusReceiver, filter);
    }

    /**
     * 导航栏返回事件
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh() {
        // A pull-down refresh restarts from page 1.
        resetAndReload();
    }

    private void loadMore() {
        // Requests currentPage, which has already moved past the last page received.
        requestOrderList();
    }

    private void resetAndReload() {
        // Only the page is reset. orderItems is cleared when a page-1 reply succeeds, so the old
        // rows stay visible while the request runs.
        currentPage = 1;
        requestOrderList();
    }

    private void retryLoad() {
        // The error view only appears for page 1, so a retry asks for page 1 again.
        loadData.show();
        requestOrderList();
    }

    private void requestOrderList() {
        Map<String, Object> params = new HashMap<>();
        if (selectedTab != null) {
            params.put("type", selectedTab.getType());
        }
        // Sends the search bar's current text with every request, so paging and tab changes keep
        // the active filter.
        params.put("keyword", searchBar.getSearchValue());
        params.put("currPage", currentPage);
        params.put("pageSize", 20);
        // Badge counts are asked for only on page 1 in tabbed mode. With permissionType "2", page
        // 1 sends 1 and page 2 sends 0; with "1" it always sends 0.
        params.put("needBadgeNum", "2".equals(permissionType) && currentPage == 1 ? 1 : 0);
        // OrderListHandler acts only on messages whose what is 1, the same number passed here.
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_ORDER_LIST, handler, params);
    }

    private void handleOrderListResponse(ManagerOrderListVo response) {
        // A failed first page shows the error view with a retry action. A failed later page only
        // shows a toast, so the rows already loaded stay.
        if (response.getRetFlag() != 1) {
            if (currentPage == 1) {
                loadData.showError();
                loadData.setInterfaceRef(this::retryLoad);
            } else {
                PublicUtil.initToast(mContext, response.getRetMsg());
            }
        } else {
            if (currentPage == 1) {
                // Cleared only once a page-1 reply has succeeded.
                orderItems.clear();
                if ("2".equals(permissionType)) {
                    if (HQCHApplication.hasOrderAudit) {
                        // str2int turns the count string into an int. A badge is set only if a tab
                        // with the matching type exists.
                        int count = FunctionPublic.str2int(response.getAuditNum());
                        tabList.stream().filter(it -> it.getType() == 1).findFirst().ifPresent(tab -> tab.setBadge(count));
                    }
                    if (HQCHApplication.hasOrderShip) {
                        int count = FunctionPublic.str2int(response.getShipNum());
                        tabList.stream().filter(it -> it.getType() == 2).findFirst().ifPresent(tab -> tab.setBadge(count));
                    }
                    if (HQCHApplication.hasOrderRefund) {
                        int count = FunctionPublic.str2int(response.getRefundNum());
                        tabList.stream().filter(it -> it.getType() == 3).findFirst().ifPresent(tab -> tab.setBadge(count));
                    }
                    if (HQCHApplication.hasOrderReview) {
                        int count = FunctionPublic.str2int(response.getReviewNum());
                        tabList.stream().filter(it -> it.getType() == 5).findFirst().ifPresent(tab -> tab.setBadge(count));
                    }
                    if (HQCHApplication.hasOrderStore) {
                        int count = FunctionPublic.str2int(response.getStoreNum());
                        tabList.stream().filter(it -> it.getType() == 6).findFirst().ifPresent(tab -> tab.setBadge(count));
                    }
                    // Redraws the tabs so the new badge values show.
                    tabStrip.updateTabStyles();
                }
            }
            // A null or empty list from the server adds no rows.
            if (ListUtil.isNotEmpty(response.getOrderList())) {
                orderItems.addAll(response.getOrderList());
            }
            // An empty result does not advance currentPage; an existing adapter is told that the
            // list is now empty.
            if (orderItems.size() == 0) {
                dataTips.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Advances only after a reply that left rows. For example, page 1 returning 20
                // rows sets currentPage to 2 for the next footer load.
                currentPage++;
                // Overwritten by each successful reply's count.
                totalCount = response.getCount();
                dataTips.setVisibility(View.GONE);
                updateOrderList();
            }
        }
    }

    private void initListeners() {
        handler = new OrderListHandler();
        orderItems = new ArrayList<>();
        navigationBar.setLeftButtonClickListener(this::onBackClick);

        searchBar.setOnSearchListener(new SearchBar.OnSearchListener() {
            @Override
            public void onSearch() {
                // A search with a blank keyword is rejected with a toast, and no request is sent.
                if (StringUtil.isNull(searchBar.getSearchValue())) {
                    PublicUtil.initToast(mContext, "请输入关键词");
                } else {
                    loadData.show();
                    resetAndReload();
                }
            }

            @Override
            public void onClear() {
                // Clearing the search reloads page 1 with the now-empty keyword.
                loadData.show();
                resetAndReload();
            }
        });

        initPermissionTabs();
    }

    private void updateOrderList() {
        // With 20 rows held and totalCount 45, hasMore is true. With 45 of 45, the footer can no
        // longer load.
        boolean hasMore = orderItems.size() < totalCount;
        if (adapter != null) {
            ll_orderList.setFootCanLoad(hasMore);
            adapter.notifyDataSetChanged();
        } else {
            // The first non-empty result builds the adapter and registers the refresh, footer and
            // click listeners once. Later results only refresh the data.
            ll_orderList.setFootViewPadding(0, 20);
            ll_orderList.setFootCanLoad(hasMore);
            adapter = new ManagerOrderListAdapter(this, orderItems);
            ll_orderList.setAdapter(adapter);
            ll_orderList.setonRefreshListener(this::onRefresh, true);
            ll_orderList.setonFootRefreshListener(this::loadMore);
            ll_orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is read from the parent's adapter at the tapped position.
                    ManagerOrderItemVo item = (ManagerOrderItemVo) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(mContext, ManagerOrderDetailAct.class);
                    intent.putExtra("orderId", item.getOrderId());
                    intent.putExtra("permissionType", permissionType);
                    // Permission type "1" always opens the detail screen with type 5. Tabbed mode
                    // passes the current tab's type.
                    if ("1".equals(permissionType)) {
                        intent.putExtra("type", 5);
                    } else if (selectedTab != null) {
                        intent.putExtra("type", selectedTab.getType());
                    }
                    startActivity(intent);
                }
            });
        }
    }

    /*订单列表请求回调*/
    public class OrderListHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Every reply first hides the loading view and ends both pull states, then the
                    // response is parsed.
                    loadData.hidden();
                    ll_orderList.onHeadRefreshComplete();
                    ll_orderList.onFootRefreshComplete();
                    ManagerOrderListVo response = getResponse(msg, ManagerOrderListVo.class);
                    handleOrderListResponse(response);
                    break;
            }
        }
    }
}
