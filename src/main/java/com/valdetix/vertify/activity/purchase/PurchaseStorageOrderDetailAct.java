/*
 * Shows the paged box codes of one storage order and lets the user delete single entries.
 * storageType comes from the intent (default 2) and chooses the outbound or inbound endpoints for
 * both listing and deleting; orderId picks the order. requestDetail, handleDetailResponse and
 * updateList share currPage, totalCount and items: each successful non-empty page advances
 * currPage, and footer loading stays enabled while fewer items are held than totalCount.
 * DetailHandler dispatches by request id, 1 for list pages and 2 for deletion, and a successful
 * deletion reloads from page one.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.DialogInterface;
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
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchaseBoxCodeItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseBoxCodeListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseBoxCodeListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseStorageOrderDetailAct extends AppBaseAct {
    /**
     * Intent key for the order id, which PurchaseStorageOrderListAct sets when it opens this
     * screen.
     */
    public static final String PARAMS_KEY_ORDER_ID = "orderId";

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.ll_code_list)
    public PullDownListView ll_codeList;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    // 1: 出库, 2: 入库
    public int storageType;
    /**
     * Sent as "id" with every page request.
     */
    public String orderId;
    public DetailHandler handler;
    // 当前页
    public int currPage = 1;
    // 记录总数
    public int totalCount;
    /**
     * The adapter gets this same list instance, so appending to it and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    public List<PurchaseBoxCodeItemVo> items;
    public PurchaseBoxCodeListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_storage_order_detail);
        ButterKnife.bind(this);
        // A missing extra falls back to 2.
        this.storageType = getIntent().getIntExtra(PurchaseStorageOrderListAct.PARAMS_KEY_STORAGE_TYPE, 2);
        this.orderId = getIntent().getStringExtra(PARAMS_KEY_ORDER_ID);
        initView();
    }

    public final void initView() {
        handler = new DetailHandler();
        // The dialog is used only for deletion; page loads use the loadData overlay.
        loadDialog = createLoadingDialog(R.string.loaddata);
        items = new ArrayList<>();
        navigationBar.setLeftButtonClickListener(this::onBackClick);
        // Pull-down refresh restarts from page one, while the footer loads currPage, which already
        // points at the next unread page.
        ll_codeList.setonRefreshListener(this::onRefresh, true);
        ll_codeList.setonFootRefreshListener(this::onLoadMore);
        loadData.show();
        reloadFirstPage();
    }

    private void onRefresh() {
        reloadFirstPage();
    }

    private void onLoadMore() {
        // currPage is not reset here because handleDetailResponse already advanced it after the
        // last good page.
        requestDetail();
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void requestDetail() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", orderId);
        param.put("currPage", currPage);
        // Pages hold 20 records; with a count of 45 the pages bring 20, 20 and 5, and after the
        // third 45 is not below 45, so footer loading turns off.
        param.put("pageSize", 20);
        // With a storageType other than 1 or 2, no request is sent.
        switch (storageType) {
            case 1:
                WebServicePool.doRequest(1, InterfaceConstant.GET_ORDER_OUT_DETAIL, handler, param);
                break;
            case 2:
                WebServicePool.doRequest(1, InterfaceConstant.GET_ORDER_IN_DETAIL, handler, param);
            default:
                break;
        }

    }

    /**
     * Uses request id 2 and the box-code item's own id, not orderId.
     */
    public final void deleteOrder(String id) {
        loadDialog.show();
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        switch (storageType) {
            case 1:
                WebServicePool.doRequest(2, InterfaceConstant.DELETE_ORDER_OUT_PACK, handler, param);
                break;
            case 2:
                WebServicePool.doRequest(2, InterfaceConstant.DELETE_ORDER_IN_PACK, handler, param);
            default:
                break;
        }
    }

    public final void updateList() {
        // Footer loading is allowed only while the server reports more records than are held.
        final boolean result = items.size() < totalCount;
        // Once the adapter exists, later pages only refresh it.
        if (adapter != null) {
            ll_codeList.setFootCanLoad(result);
            adapter.notifyDataSetChanged();
            return;
        }
        // First-time setup: footer padding, an adapter bound to items, and the delete listener.
        ll_codeList.setFootViewPadding(0, 20);
        ll_codeList.setFootCanLoad(result);
        adapter = new PurchaseBoxCodeListAdapter(PurchaseStorageOrderDetailAct.this, items);
        ll_codeList.setAdapter(adapter);
        adapter.setOnItemDeleteListener(new PurchaseBoxCodeListAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The adapter's position indexes items directly, because both share one list.
                final PurchaseBoxCodeItemVo vo = items.get(position);
                new DialogTwoBtn.Builder(mContext)
                        .setMessage("是否确认删除该箱码?")
                        .setPositiveButton("确认", (dialog, which) -> confirmDelete(vo, dialog, which))
                        .setNegativeButton("取消", null)
                        .show();
            }

            private void confirmDelete(PurchaseBoxCodeItemVo vo, DialogInterface dialog, int which) {
                // Deletion runs only from the positive button; the dialog and which arguments are
                // not used.
                deleteOrder(vo.getId());
            }
        });
    }

    public final void reloadFirstPage() {
        // Resetting to 1 makes handleDetailResponse clear items, so a refresh replaces the list
        // instead of appending to it.
        currPage = 1;
        requestDetail();
    }

    /**
     * Used by the error view; currPage is unchanged, so the same page is requested again.
     */
    private void retryLoad() {
        loadData.show();
        requestDetail();
    }

    public final void handleDetailResponse(PurchaseBoxCodeListVo codeListVo) {
        // A failure on the first page shows the error view with a retry; a failure on a later page
        // only shows a toast and keeps the rows already loaded.
        if (codeListVo.getRetFlag() != 1) {
            if (currPage == 1) {
                loadData.showError();
                loadData.setInterfaceRef(this::retryLoad);
            } else {
                PublicUtil.initToast(mContext, codeListVo.getRetMsg());
            }
            return;
        }
        if (currPage == 1) {
            items.clear();
        }
        if (ListUtil.isNotEmpty(codeListVo.getRecordList())) {
            items.addAll(codeListVo.getRecordList());
        }
        // When nothing is held, the empty tip shows, the adapter is only refreshed, and currPage
        // and totalCount are left as they were.
        if (items.size() == 0) {
            dataTips.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Advanced only after a good, non-empty result, e.g. a first page of 20 records moves
        // currPage to 2.
        currPage++;
        // The count comes back as a string and is converted with FunctionPublic.str2int.
        totalCount = FunctionPublic.str2int(codeListVo.getCount());
        dataTips.setVisibility(View.GONE);
        updateList();
    }

    public class DetailHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // All three loading indicators are stopped before the reply is examined,
                    // whether it succeeded or not.
                    loadData.hidden();
                    ll_codeList.onHeadRefreshComplete();
                    ll_codeList.onFootRefreshComplete();
                    PurchaseBoxCodeListVo codeListVo = getResponse(msg, PurchaseBoxCodeListVo.class);
                    handleDetailResponse(codeListVo);
                    break;
                case 2:
                    loadDialog.dismiss();
                    BaseVo baseVo = getResponse(msg, BaseVo.class, "删除失败");
                    if (baseVo.getRetFlag() != 1) {
                        PublicUtil.initToast(mContext, baseVo.getRetMsg());
                    } else {
                        PublicUtil.initToast(mContext, "删除成功");
                        // After a deletion the overlay is shown again and page one reloads,
                        // because the removed row changes both the paging and the count.
                        loadData.show();
                        reloadFirstPage();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
