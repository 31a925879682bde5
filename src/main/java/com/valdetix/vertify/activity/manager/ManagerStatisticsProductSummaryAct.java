/*
 * Shows a manager's order totals and a paged detail list for one product over a date range,
 * narrowed by optional filters. onCreate binds views and calls initViews, which sets the default
 * range, hides filter rows by user type and requests the summary. Every change of date, product or
 * filter calls requestSummary again. A good summary reply builds the list once, clears it and
 * requests page 1, and each page reply appends rows and decides whether the footer may load more.
 * The two requests share buildParams and one ResponseHandler, which tells them apart by request
 * code 1 or 2.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.DateUtil;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerOrderStatisticsDetailItemVo;
import com.valdetix.mcd.vo.manager.ManagerOrderStatisticsDetailListVo;
import com.valdetix.mcd.vo.manager.ManagerStatisticsSummaryVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.dialog.SelectDateRangeDialog;
import com.valdetix.mcd.widget.dialog.SelectProductDialog;
import com.valdetix.mcd.widget.dialog.StatisticsFilterDialog;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerStatisticsDetailListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过单品汇总明细页
 */
public class ManagerStatisticsProductSummaryAct extends AppBaseAct {

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;

    @BindView(R.id.ll_select_time)
    public LinearLayout ll_selectTime;

    @BindView(R.id.tv_select_time)
    public TextView tv_selectTime;

    @BindView(R.id.ll_select_source)
    public LinearLayout ll_selectSource;

    @BindView(R.id.tv_select_source)
    public TextView tv_selectSource;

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

    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    //接口回调
	public ResponseHandler responseHandler;

    /**
     * Each dialog is built on first open and then reused, so its listener and selections carry
     * over between openings; onDestroy dismisses and drops all three.
     */
    public SelectDateRangeDialog dateDialog;
    public SelectProductDialog productDialog;
    public StatisticsFilterDialog filterDialog;

    public HeaderView headerView;
    public ManagerStatisticsDetailListAdapter adapter;

    /**
     * Both start at DateUtil range type 1 in initViews and change only in the date dialog;
     * buildParams sends them with every request.
     */
    public String startTime;
    public String endTime;
    /**
     * Stays null until a product is picked, and buildParams still sends the key with a null value,
     * which HashMap allows.
     */
    public String productId;

    public ManagerStatisticsSummaryVo summary;
    /**
     * The same list object the adapter was given, so it is cleared and filled in place and
     * followed by notifyDataSetChanged; reassigning it would disconnect the adapter.
     */
    public List<ManagerOrderStatisticsDetailItemVo> detailItems;
    /**
     * The next page to request, starting at 1; reloadFirstPage resets it and onDetailListLoaded
     * advances it after each successful load that leaves the list non-empty.
     */
    public int currPage = 1;
    /**
     * Parsed from the reply's count and compared with the rows held to decide whether footer
     * loading stays on.
     */
    public int totalCount;

    /**
     * Read once in initViews; "2" and "3" choose which filter rows are hidden there and which
     * sections showFilterDialog enables.
     */
    public String userType;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_statistics_product_summary);
		// bind must follow setContentView so the ids resolve in the inflated layout, and initViews
		// uses those bound views.
		ButterKnife.bind(this);
        initViews();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps an open dialog from outliving the activity; nulling lets a later
        // open build a fresh one.
        if (null != dateDialog) {
            dateDialog.dismiss();
            dateDialog = null;
        }
        if (null != productDialog) {
            productDialog.dismiss();
            productDialog = null;
        }
        if (null != filterDialog) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    private void onSelectTimeClick(View v) {
        showDateDialog();
    }

    private void onSelectSourceClick(View v) {
        showProductDialog();
    }

    private void onEditClick(View v) {
        showFilterDialog();
    }

    //重新加载列表数据
    public final void reloadFirstPage() {
        // With currPage back at 1, onDetailListLoaded clears old rows on success and shows the
        // full error overlay instead of a toast on failure.
        currPage = 1;
        requestDetailList();
    }

    //重新加载列表数据（请求失败时）
    private void retryDetailList() {
        // The failure path left the overlay in its error state, so it is shown again; currPage is
        // unchanged, so the same page is requested again.
        loadData.show();
        requestDetailList();
    }

    /** 返回 */
	private void onBackClick(View v) {
		finish();
	}

    public final void showDateDialog() {
        // On confirm the range is stored, shown as start + "至" + end, and the summary is requested
        // again, which then reloads the list from page 1.
        if (null == dateDialog) {
            dateDialog = new SelectDateRangeDialog(mContext, R.style.bottom_dialog, 1, startTime, endTime);
            dateDialog.setOnSelectSureListener(new SelectDateRangeDialog.OnSelectSureListener() {
                @Override
                public void onSure(String start, String end) {
                    startTime = start;
                    endTime = end;
                    tv_selectTime.setText(start + "至" + end);
                    requestSummary();
                }
            });
        }
        dateDialog.show();
    }

    public final void showProductDialog() {
        if (null == productDialog) {
            productDialog = new SelectProductDialog(mContext, R.style.bottom_dialog);
            productDialog.setOnSelectSureListener(new SelectProductDialog.OnSelectSureListener() {
                @Override
                public void onSure(String retnproductcode, String productName) {
                    productId = retnproductcode;
                    // A code "1001" with name "Milk" shows as "(ID:1001)Milk"; only the code goes
                    // into the request.
                    tv_selectSource.setText("(ID:" + productId + ")" + productName);
                    requestSummary();
                }
            });
        }
        productDialog.show();
    }

    public final void showFilterDialog() {
        if (null == filterDialog) {
            filterDialog = new StatisticsFilterDialog(mContext, R.style.bottom_dialog);
            filterDialog.setOnSelectSureListener(() -> onFilterSure());
            // The enabled sections are fixed when the dialog is first built: type "2" gets
            // merchant, "3" gets branch and region, and any other type gets neither.
            switch (userType) {
                case "2":
                    filterDialog.enableMerchant();
                    break;
                case "3":
                    filterDialog.enableBranch();
                    filterDialog.enableRegion();
                    break;
                default:
                    break;
            }
        }
        filterDialog.show();
    }

    public final void onFilterSure() {
        // Copies the dialog's chosen labels onto the header rows before reloading; the filter
        // values themselves reach the request through buildParams.
        tv_branchTitle.setText(filterDialog.getBranchTitle());
        tv_merchantName.setText(filterDialog.getMerchantName());
        tv_contactRegion.setText(filterDialog.getAddressName());
        tv_merchantIdentity.setText(filterDialog.getIdentityName());
        tv_merchantLabel.setText(filterDialog.getLabelName());
        requestSummary();
    }

    public final void requestSummary() {
        // The overlay shown here is hidden by ResponseHandler case 1, which matches request code 1
        // below.
        loadData.show();

        Map<String, Object> params = buildParams();
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_PRODUCT_STATISTICS_SUMMARY,
                responseHandler, params);
    }

    public final void requestDetailList() {
        // Page size is fixed at 20, so a count of 45 is fetched as 20, 20 and 5 rows over pages 1
        // to 3; code 2 routes the reply to onDetailListLoaded.
        Map<String, Object> params = buildParams();
        params.put("currPage", currPage);
        params.put("pageSize", 20);

        WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_GET_PRODUCT_STATISTICS_LIST,
                responseHandler, params);
    }

    public final Map<String, Object> buildParams() {
        // Filter params go in first, so productId, startTime and endTime override same-named keys
        // from the dialog; before the filter dialog is ever opened only these three keys are sent.
        Map<String, Object> params = new HashMap<>();
        if (null != filterDialog) {
            params.putAll(filterDialog.getFilterParams());
        }

        params.put("productId", productId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);

        return params;
    }

    public final void initViews() {
        //创建监听
        responseHandler = new ResponseHandler();
        // responseHandler is created first because requestSummary at the end of this method passes
        // it to the request.
        navigationBar.setLeftButtonClickListener(this::onBackClick);

        // Index 0 holds the range start and index 1 its end.
        List<String> selectTimeRangeByType = DateUtil.getSelectTimeRangeByType(1);
        startTime = selectTimeRangeByType.get(0);
        endTime = selectTimeRangeByType.get(1);
        tv_selectTime.setText(startTime + "至" + endTime);

        ll_selectTime.setOnClickListener(this::onSelectTimeClick);
        ll_selectSource.setOnClickListener(this::onSelectSourceClick);
        btn_edit.setOnClickListener(this::onEditClick);

        userType = HQCHApplication.userInfo.getUserType();
        // Type "2" hides the branch and region rows and "3" hides the merchant row, matching the
        // sections showFilterDialog enables for each.
        switch (userType) {
            case "2":
                ll_branch.setVisibility(View.GONE);
                ll_region.setVisibility(View.GONE);
                break;
            case "3":
                ll_merchant.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        requestSummary();
    }

	/** 接口回调 */
	public class ResponseHandler extends RequestHandler {
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
            // msg.what is the request code given to WebServicePool.doRequest: 1 for the summary
            // and 2 for a list page.
            switch (msg.what) {
                case 1:
                    loadData.hidden();
                    summary = getResponse(msg, ManagerStatisticsSummaryVo.class);
                    renderSummary();
                    break;

                case 2:
                    // Both refresh indicators are stopped whichever way the page request ended, so
                    // pull-down and footer loading can start again.
                    ll_detailList.onHeadRefreshComplete();
                    ll_detailList.onFootRefreshComplete();

                    ManagerOrderStatisticsDetailListVo detailList = getResponse(msg, ManagerOrderStatisticsDetailListVo.class);
                    onDetailListLoaded(detailList);
                    break;
                default:
                    break;
            }
		}
	}

    public final void renderSummary() {
        // On a failed summary the list is not touched; the overlay shows an error and retrying
        // calls requestSummary again.
        if (summary.getRetFlag() != 1) {
            ll_detailList.onHeadRefreshComplete();
            loadData.showError();
            loadData.setInterfaceRef(this::requestSummary);
            return;
        }

        //列表还未创建时先创建
        if (null == adapter) {
            // Done once: the header is added as a non-selectable first row, the footer's load-more
            // asks for the next page, and pull-down refresh starts over from the summary.
            headerView = new HeaderView(mContext);
            ll_detailList.addHeaderView(headerView, null, false);

            detailItems = new ArrayList<>();
            adapter = new ManagerStatisticsDetailListAdapter(mContext, detailItems, 2);
            ll_detailList.setAdapter(adapter);
            ll_detailList.setLoadEndView(null);
            ll_detailList.setonFootRefreshListener(this::requestDetailList);
            ll_detailList.setonRefreshListener(this::requestSummary, true);
        }

        // The header shows its loading indicator and the old rows are cleared so stale data
        // disappears while page 1 is fetched.
        headerView.updateSummaryText();
        headerView.setLoadingVisible();

        detailItems.clear();
        adapter.notifyDataSetChanged();
        reloadFirstPage();
    }

    public final void onDetailListLoaded(ManagerOrderStatisticsDetailListVo detailList) {
        // A failed page 1 counts as a failed load and gets the overlay with retryDetailList; a
        // failed later page only shows the server message as a toast and keeps the rows already
        // shown.
        if (detailList.getRetFlag() != 1) {
            if (currPage == 1) {
                //第一次就加载失败，就是请求数据失败
                loadData.showError();
                loadData.setInterfaceRef(this::retryDetailList);
            } else {
                //触底刷新失败
                PublicUtil.initToast(mContext, detailList.getRetMsg());
            }
            return;
        }

        //1.请求到数据了
        loadData.hidden();
        // Page 1 replaces the list, and later pages append to it.
        if (currPage == 1) {
            //第一页，需要清空数据
            detailItems.clear();
        }

        if (ListUtil.isNotEmpty(detailList.getDateList())) {
            detailItems.addAll(detailList.getDateList());
        }
        // An empty list here means page 1 brought nothing, so footer loading is turned off and the
        // header shows the no-data tip.
        if (detailItems.size() == 0) {
            //没有数据了
            ll_detailList.setFootCanLoad(false);
            //没有数据了
            headerView.setTipsVisible(true);
        } else {
            // currPage moves on only when rows are held, so the footer asks for the following page
            // next time.
            currPage++;
            totalCount = FunctionPublic.str2int(detailList.getCount());

            //隐藏无数据提示
            headerView.setTipsVisible(false);

            //设置是否可以触底加载
            boolean fotCanLoad = true;
            // With a count of 45, the list holds 20 and 40 rows after pages 1 and 2 and keeps
            // loading; after page 3 it holds 45, which turns footer loading off.
            if (detailItems.size() >= totalCount) {
                fotCanLoad = false;
            }
            ll_detailList.setFootCanLoad(fotCanLoad);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so it reads the activity's summary field directly; it is built once in
     * renderSummary.
     */
    public class HeaderView extends LinearLayout {

        @BindView(R.id.tv_order_count)
        public TextView tv_orderCount;

        @BindView(R.id.tv_order_price)
        public TextView tv_orderPrice;

        @BindView(R.id.data_tips)
        public LoadDataTips dataTips;

        @BindView(R.id.load_data)
        public LoadDataProgress loadData;

        public HeaderView(Context context) {
            super(context);

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The header layout is inflated into this view before binding, so its ids resolve
            // among its own children.
            layoutInflater.inflate(R.layout.manager_statistics_product_summary_header, this);
            ButterKnife.bind(this);
        }

        public void updateSummaryText() {
            // A missing total count shows as "0", while the total price is shown as returned.
            tv_orderCount.setText(StringUtil.isNull(summary.getTotalCount()) ? "0" : summary.getTotalCount());
            tv_orderPrice.setText(summary.getTotalPrice());
        }

        public final void setTipsVisible(boolean showTips) {
            // The progress indicator is hidden in both cases, and only the tip depends on
            // showTips.
            loadData.setVisibility(View.GONE);
            dataTips.setVisibility(showTips ? View.VISIBLE : View.GONE);
        }

        public final void setLoadingVisible() {
            loadData.setVisibility(View.VISIBLE);
            dataTips.setVisibility(View.GONE);
        }
    }
}
