/*
 * Shows a paged, searchable list of merchants for a manager and reloads it after a merchant
 * update. onCreate reads the list type, title and branch id from the intent, and every load goes
 * through resetAndRequest or requestMerchantList, which send the current pageIndex and search
 * keyword to WebServicePool. MerchantListHandler passes each reply to applyListResponse, which
 * replaces or extends the shared merchants list, advances pageIndex and totalCount, and calls
 * updateList. updateList builds the adapter once and afterwards only refreshes it. A broadcast
 * only sets needsReload, and onResume performs the reload.
 */
package com.valdetix.vertify.activity.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valdetix.mcd.vo.manager.ManagerMerchantItemVo;
import com.valdetix.mcd.vo.manager.ManagerMerchantListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.SearchBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerMerchantListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ManagerMerchantListAct extends AppBaseAct {
    /**
     * Intent extra keys; PARAMS_KEY_TYPE and PARAMS_KEY_BRANCH_ID also serve as request parameter
     * names in requestMerchantList.
     */
    public static final String PARAMS_KEY_TYPE = "type";
    public static final String PARAMS_KEY_TITLE = "title";
    public static final String PARAMS_KEY_BRANCH_ID = "branchId";

    public ManagerMerchantListAdapter adapter;
    /**
     * Parsed from the first page of each reply; together with pendingAuditMerchantId it decides
     * where a tap on the audit entry leads.
     */
    public int waitVertifyCount;
    public String pendingAuditMerchantId;
    /**
     * Set by the update broadcast and cleared in onResume just before the reload starts.
     */
    public boolean needsReload = false;
    public BroadcastReceiver merchantUpdateReceiver;
    
    @BindView(R.id.navigation_bar) public NavigationBar navigationBar;
    @BindView(R.id.search_bar) public SearchBar searchBar;
    @BindView(R.id.ll_audit_merchant) public LinearLayout ll_auditMerchant;
    @BindView(R.id.tv_audit_number) public TextView tv_auditNumber;
    @BindView(R.id.ll_merchant_list) public PullDownListView ll_merchantList;
    @BindView(R.id.data_tips) public LoadDataTips dataTips;
    @BindView(R.id.load_data) public LoadDataProgress loadData;
    @BindView(R.id.btn_add) public TranslucentButton btn_add;
    
    public MerchantListHandler requestHandler;
    public String listType;
    /**
     * Next page to request; while it is 1 the next successful reply replaces the list, and it
     * advances only after a non-empty successful reply.
     */
    public int pageIndex = 1;
    public String listTitle;
    /**
     * Stays null until the first successful reply; updateList hands this list to the adapter, and
     * later replies clear and append to it rather than assigning a new list.
     */
    public List<ManagerMerchantItemVo> merchants;
    /**
     * Total reported by the server; updateList compares it with merchants.size() to decide whether
     * the footer may load more.
     */
    public int totalCount = 0;
    public String branchId;
    /**
     * True only for user type "2" viewing list type "2"; it gates both the audit counts in
     * applyListResponse and the add button.
     */
    public boolean auditEntryEnabled;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_merchant_list);
        ButterKnife.bind(this);
        // A missing type falls back to "2" and a missing title to a fixed default; branchId has no
        // fallback and is sent as null when absent.
        listType = Optional.ofNullable(getIntent().getStringExtra(PARAMS_KEY_TYPE)).orElse("2");
        listTitle = Optional.ofNullable(getIntent().getStringExtra(PARAMS_KEY_TITLE)).orElse("商户管理");
        branchId = getIntent().getStringExtra(PARAMS_KEY_BRANCH_ID);
        initViews();
    }

    public final void initViews() {
        requestHandler = new MerchantListHandler();
        navigationBar.setTitleAndLeftButtonClickListener(listTitle, v -> onBackClick(v));
        searchBar.setOnSearchListener(new SearchBar.OnSearchListener() {

            @Override
            public void onSearch() {
                // An empty keyword only shows a toast and sends nothing, while clearing the search
                // always reloads from page 1.
                if (StringUtil.isNull(searchBar.getSearchValue())) {
                    PublicUtil.initToast(mContext, "请输入关键词");
                } else {
                    loadData.show();
                    resetAndRequest();
                }
            }

            @Override
            public void onClear() {
                loadData.show();
                resetAndRequest();
            }
        });
        this.loadData.show();
        resetAndRequest();
        registerUpdateReceiver();
        // The audit entry starts hidden; applyListResponse shows it only when auditEntryEnabled is
        // set and the pending count is above zero.
        ll_auditMerchant.setVisibility(View.GONE);
        if ("2".equals(HQCHApplication.userInfo.getUserType()) && "2".equals(listType)) {
            auditEntryEnabled = true;
            ll_auditMerchant.setOnClickListener(v -> onAuditEntryClick(v));
            btn_add.setVisibility(View.VISIBLE);
            btn_add.setOnSubmitListener(v -> onAddClick(v));
        } else {
            btn_add.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerUpdateReceiver; the null check skips unregistering when no receiver
        // was ever registered.
        BroadcastReceiver receiver = this.merchantUpdateReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A broadcast received while another screen is on top only sets the flag, so the list
        // reloads once from page 1 when this screen comes back.
        if (this.needsReload) {
            this.needsReload = false;
            loadData.show();
            resetAndRequest();
        }
    }

    private void onBackClick(View v) {
        finish();
    }
    
    private void onAuditEntryClick(View v) {
        // A single pending merchant opens its audit page directly
        if (waitVertifyCount == 1 && StringUtil.isNotNull(pendingAuditMerchantId)) {
            Intent intent = new Intent(mContext, ManagerMerchantAuditAct.class);
            intent.putExtra("merchantId", pendingAuditMerchantId);
            startActivity(intent);
            return;
        }
        // Otherwise this activity opens again as the pending list with type "1"; no branch id is
        // passed, so that instance requests with a null branchId and keeps auditEntryEnabled
        // false.
        Intent intent = new Intent(this, ManagerMerchantListAct.class);
        intent.putExtra(PARAMS_KEY_TYPE, "1");
        intent.putExtra(PARAMS_KEY_TITLE, "待审核商户列表");
        startActivity(intent);
    }

    private void onAddClick(View v) {
        Intent intent = new Intent(mContext, ManagerMerchantEditAct.class);
        intent.putExtra("type", "3");
        startActivityForResult(intent, 2);
    }

    public final void resetAndRequest() {
        // Resetting to 1 makes the next successful reply clear the list instead of appending to
        // it.
        pageIndex = 1;
        requestMerchantList();
    }

    public final void requestMerchantList() {
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY_BRANCH_ID, branchId);
        params.put(PARAMS_KEY_TYPE, listType);
        params.put("keyword", searchBar.getSearchValue());
        // pageIndex already points at the next page, because applyListResponse increments it after
        // each successful non-empty page.
        params.put("currPage", pageIndex);
        params.put("pageSize", 20);
        // MerchantListHandler acts only on messages whose what is 1.
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_MERCHANT_LIST, requestHandler, params);
    }

    public final void updateList(){
        // Example: count "45" with 20 per page gives 20<45 and 40<45, so loading stays on; after
        // the third page 45<45 is false and the footer stops loading.
        boolean canLoadMore = merchants.size() < totalCount;
        if (adapter != null) {
            ll_merchantList.setFootCanLoad(canLoadMore);
            adapter.notifyDataSetChanged();
        } else {
            // First call: sets up the footer, binds the adapter to merchants and attaches the
            // refresh and load-more listeners once; later calls only toggle the footer and notify
            // the adapter.
            ll_merchantList.setFootViewPadding(0, 80);
            ll_merchantList.setLoadEndView(null);
            ll_merchantList.setFootCanLoad(canLoadMore);

            adapter = new ManagerMerchantListAdapter(this.mContext, merchants, 1);
            ll_merchantList.setAdapter(adapter);
            // Load-more requests the current pageIndex, while pull-to-refresh resets to page 1
            // first.
            ll_merchantList.setonFootRefreshListener(() -> loadMore());
            ll_merchantList.setonRefreshListener(() -> refreshList(), true);
            adapter.setOnMerchantItemClickListener(new ManagerMerchantListAdapter.OnMerchantItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Type "1" rows open the audit screen; other rows open the merchant detail
                    // page with the row's id as sourceId.
                    if ("1".equals(listType)) {
                        Intent intent = new Intent(mContext, ManagerMerchantAuditAct.class);
                        intent.putExtra("merchantId", merchants.get(position).getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ManagerPagerAct.class);
                        intent.putExtra("type", "merchant_detail");
                        intent.putExtra("sourceId", merchants.get(position).getId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void refreshList() {
        resetAndRequest();
    }

    public final void registerUpdateReceiver() {
        this.merchantUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only marks the list as stale; the reload itself happens in onResume.
                ManagerMerchantListAct.this.needsReload = true;
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valdetix.app.merchant.update");
        registerReceiver(this.merchantUpdateReceiver, intentFilter);
    }

    private void loadMore() {
        requestMerchantList();
    }

    public final void applyListResponse(ManagerMerchantListVo response) {
        // A failed first page replaces the screen with the error view and a retry that reloads
        // from page 1; a failed later page only shows the server message and keeps the rows
        // already loaded.
        if (response.getRetFlag() != 1) {
            if (pageIndex == 1) {
                loadData.showError();
                loadData.setInterfaceRef(() -> retryLoad());
            } else {
                PublicUtil.initToast(mContext, response.getRetMsg());
            }
            return;
        }
        // pageIndex still holds the page just requested, so this block runs only for first-page
        // replies; the label shows the server string as is, while visibility uses its parsed
        // value.
        if (auditEntryEnabled && pageIndex == 1) {
            waitVertifyCount = FunctionPublic.str2int(response.getWaitVertifyCount());
            pendingAuditMerchantId = response.getVertifyMerchantId();
            tv_auditNumber.setText(response.getWaitVertifyCount());
            ll_auditMerchant.setVisibility(waitVertifyCount > 0 ? View.VISIBLE : View.GONE);
        }
        // The first reply creates the list, and a page-1 reply empties it in place so the adapter
        // keeps the same object.
        if (merchants == null) {
            merchants = new ArrayList<>();
        } else if (pageIndex == 1) {
            merchants.clear();
        }
        if (ListUtil.isNotEmpty(response.getMerchantList())) {
            merchants.addAll(response.getMerchantList());
        }
        // An empty result shows the no-data tips, hides the list and returns before pageIndex and
        // totalCount are touched.
        if (merchants.size() == 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ll_merchantList.setVisibility(View.GONE);
            dataTips.setVisibility(View.VISIBLE);
            return;
        }
        if (pageIndex == 1) {
            ll_merchantList.setVisibility(View.VISIBLE);
        }
        // Example: after page 1 succeeds, pageIndex becomes 2, so the next load-more asks for
        // currPage 2.
        pageIndex++;
        totalCount = FunctionPublic.str2int(response.getCount());
        dataTips.setVisibility(View.GONE);
        updateList();
    }

    private void retryLoad() {
        loadData.show();
        resetAndRequest();
    }

    public class MerchantListHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Both pull indicators are finished and the progress hidden before parsing, so they
            // stop whether the reply succeeds or fails.
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadData.hidden();
                ll_merchantList.onHeadRefreshComplete();
                ll_merchantList.onFootRefreshComplete();
                ManagerMerchantListVo response = getResponse(msg, ManagerMerchantListVo.class);
                applyListResponse(response);
            }
        }
    }
}
