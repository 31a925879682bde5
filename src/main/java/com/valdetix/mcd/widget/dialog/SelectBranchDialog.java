/*
 * Lets the user pick one platform company from a paged list loaded from the server, with an extra
 * first entry meaning all companies. onCreate binds the views and initViews sends the first
 * request. BranchListHandler receives each reply as message 1 and passes it to handleResponse,
 * which fills branchList, advances pageNo and calls refreshList to create or refresh the adapter.
 * Tapping a row checks only the items with that id, and confirmSelection reports the first checked
 * item to the listener. pageNo, totalCount and branchList persist across hide and show, so a later
 * open reuses the pages already loaded.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.base.BaseCheckedItemVo;
import com.valdetix.mcd.vo.manager.ManagerBranchItemVo;
import com.valdetix.mcd.vo.manager.ManagerBranchListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.vertify.activity.manager.adapter.ManagerBranchListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SelectBranchDialog extends Dialog {
    public Context context;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_branch_list)
    public PullDownListView ll_branchList;
    @BindView(R.id.btn_sure)
    public Button btn_sure;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;

    public OnSelectSureListener sureListener;
    /**
     * Id of the last tapped row; it starts empty, the same as allItem's id.
     */
    public String selectedId = "";
    public BranchListHandler listHandler;
    /**
     * Next page to request; starts at 1 and grows by one after each successful reply that leaves
     * the list non-empty.
     */
    public int pageNo = 1;
    /**
     * Server-reported total, parsed from the response's count string.
     */
    public int totalCount;
    public List<ManagerBranchItemVo> branchList;
    public ManagerBranchListAdapter adapter;
    /**
     * Placed at index 0 whenever page one arrives and checked by default, so confirming without a
     * tap reports its empty id.
     */
    public ManagerBranchItemVo allItem;

    public SelectBranchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        allItem = new ManagerBranchItemVo();
        allItem.setId("");
        allItem.setName("全部平台公司");
        allItem.setChecked(true);
    }

    private void onCloseClick(View view) {
        hide();
    }

    private void onSureClick(View view) {
        confirmSelection();
    }

    private void loadNextPage() {
        requestBranchList();
    }

    /**
     * Serves as the error view's retry action: shows the loading view again and repeats the
     * request for the current pageNo.
     */
    private void retryLoad() {
        loadData.show();
        requestBranchList();
    }

    /**
     * Asks for 20 items of page pageNo; listHandler is passed at call time, so it must exist
     * before the first call, as initViews ensures.
     */
    public final void requestBranchList() {
        Map<String, Object> params = new HashMap<>();
        params.put("currPage", pageNo);
        params.put("pageSize", 20);
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_BRANCH_COMPANY_LIST, listHandler, params);
    }

    public final void initViews() {
        listHandler = new BranchListHandler();
        branchList = new ArrayList<>();
        iv_close.setOnClickListener(this::onCloseClick);
        btn_sure.setOnClickListener(this::onSureClick);
        loadData.show();
        requestBranchList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_branch);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = (int) (YYGYConstants.screenHeight * 0.8);
        getWindow().setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        initViews();
    }

    public final void refreshList() {
        // branchList holds allItem plus the server items, so one is subtracted before comparing
        // with the total. With a total of 45 and two pages loaded, the list has 41 entries; 40 is
        // below 45, so the footer can load. After the third page the list has 46 entries; 45 is
        // not below 45, so loading stops.
        boolean canLoad = branchList.size() - 1 < totalCount;
        if (adapter != null) {
            ll_branchList.setFootCanLoad(canLoad);
            adapter.notifyDataSetChanged();
        } else {
            ll_branchList.setLoadEndView(null);
            ll_branchList.setFootCanLoad(canLoad);
            adapter = new ManagerBranchListAdapter(context, branchList, 2);
            ll_branchList.setAdapter(adapter);
            ll_branchList.setonFootRefreshListener(this::loadNextPage);
            adapter.setOnBranchItemClickListener(new ManagerBranchListAdapter.OnBranchItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Records the tapped id and rechecks every item against it; items sharing that
                    // id all become checked and all others are cleared.
                    selectedId = branchList.get(position).getId();
                    branchList.forEach(this::updateChecked);
                    adapter.notifyDataSetChanged();
                }

                private void updateChecked(ManagerBranchItemVo item) {
                    item.setChecked(selectedId.equals(item.getId()));
                }
            });
        }
    }

    public final void handleResponse(ManagerBranchListVo response) {
        // A failed first page shows the error view with a retry action; a failed later page only
        // shows the server message and keeps the rows already loaded. pageNo does not advance on
        // failure, so a retry asks for the same page.
        if (response.getRetFlag() != 1) {
            if (pageNo == 1) {
                loadData.showError();
                loadData.setInterfaceRef(this::retryLoad);
            } else {
                PublicUtil.initToast(context, response.getRetMsg());
            }
        } else {
            if (pageNo == 1) {
                // Page one clears earlier contents and puts allItem back at the front, so
                // reloading from page one does not duplicate rows.
                branchList.clear();
                branchList.add(0, allItem);
            }
            if (ListUtil.isNotEmpty(response.getCompanyList())) {
                branchList.addAll(response.getCompanyList());
            }
            if (branchList.size() == 0) {
                dataTips.setVisibility(View.VISIBLE);
            } else {
                // A successful page advances pageNo even when it carried no items, and totalCount
                // is refreshed from each reply.
                pageNo ++;
                totalCount = FunctionPublic.str2int(response.getCount());
                dataTips.setVisibility(View.GONE);
                refreshList();
            }
        }
    }

    /**
     * Clears every check and checks index 0, the allItem entry, again; it needs a successful first
     * page, since it reads index 0 and uses the adapter.
     */
    public void reset() {
        branchList.forEach(branchItemVo -> branchItemVo.setChecked(false));
        branchList.get(0).setChecked(true);
        adapter.notifyDataSetChanged();
    }

    public final void confirmSelection() {
        // Takes the first checked item in list order; if nothing is checked, a prompt is shown and
        // the dialog stays open.
        Optional<ManagerBranchItemVo> selectedItem = branchList.stream().filter(BaseCheckedItemVo::isChecked).findFirst();
        if (!selectedItem.isPresent()) {
            PublicUtil.initToast(context, "请选择平台公司");
            return;
        }
        if (sureListener != null) {
            sureListener.onSure(selectedItem.get().getId(), selectedItem.get().getName());
        }
        // Hides after notifying, so the listener runs while the dialog is still showing.
        hide();
    }

    public void setOnSelectSureListener(OnSelectSureListener sureListener) {
        this.sureListener = sureListener;
    }

    /**
     * Runs the base handling first, then reacts only to what == 1: it stops the loading view and
     * the footer spinner, then parses the reply and hands it to handleResponse.
     */
    public class BranchListHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadData.hidden();
                    ll_branchList.onFootRefreshComplete();
                    ManagerBranchListVo branchListResponse = getResponse(msg, ManagerBranchListVo.class);
                    handleResponse(branchListResponse);
                    break;
            }
        }
    }

    public interface OnSelectSureListener {
        void onSure(String branchId, String branchName);
    }
}
