/*
 * Shows manager order statistics for a date range and optional filters, as a summary header with
 * total count and price above a paged detail list. Startup picks a default range, hides filter
 * rows by user type and requests the summary. Each successful summary fills the header, clears the
 * list and requests page 1; later pages load when the user pulls at the foot. Both requests take
 * their query map from buildParams and come back through ResponseHandler, which dispatches on the
 * message code. pageIndex, items and totalCount hold the paging state that applyListResult
 * advances.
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
import com.valdetix.mcd.vo.manager.ManagerOrderStatisticsDetailItemVo;
import com.valdetix.mcd.vo.manager.ManagerOrderStatisticsDetailListVo;
import com.valdetix.mcd.vo.manager.ManagerStatisticsSummaryVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.dialog.SelectDateRangeDialog;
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

public class ManagerStatisticsOrderSummaryAct extends AppBaseAct {
	
	@BindView(R.id.navigation_bar)
	NavigationBar navigationBar;
	@BindView(R.id.ll_select_time)
    LinearLayout ll_selectTime;
	@BindView(R.id.tv_select_time)
	TextView tv_selectTime;
	@BindView(R.id.ll_branch)
	LinearLayout ll_branch;
	@BindView(R.id.tv_branch_title)
	TextView tv_branchTitle;
	@BindView(R.id.ll_merchant)
	LinearLayout ll_merchant;
	@BindView(R.id.tv_merchant_name)
	TextView tv_merchantName;
	@BindView(R.id.ll_region)
	LinearLayout ll_region;
	@BindView(R.id.tv_contact_region)
	TextView tv_contactRegion;
	@BindView(R.id.tv_merchant_identity)
	TextView tv_merchantIdentity;
	@BindView(R.id.tv_merchant_label)
	TextView tv_merchantLabel;
	@BindView(R.id.btn_edit)
	Button btn_edit;
	@BindView(R.id.ll_detail_list)
	PullDownListView ll_detailList;
	@BindView(R.id.load_data)
	LoadDataProgress loadData;
	
	/**
	 * Both dialogs are built on first use and reused afterwards, so their selections survive
	 * between openings. onDestroy dismisses them.
	 */
	private SelectDateRangeDialog dateDialog;
	private StatisticsFilterDialog filterDialog;
	private ResponseHandler handler;
	private HeaderView headerView;
	private String userType;
	private String startTime;
	private String endTime;
	private ManagerStatisticsSummaryVo summaryVo;
	private ManagerStatisticsDetailListAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so clearing or appending here and then
	 * calling notifyDataSetChanged is what updates the rows.
	 */
	private List<ManagerOrderStatisticsDetailItemVo> items;
	/**
	 * One-based number of the next page to request. It only advances after a successful page that
	 * leaves the list non-empty.
	 */
	private int pageIndex = 1;
	/**
	 * Total row count parsed from the list response and compared with items.size() to decide
	 * whether the footer may load more.
	 */
	private int totalCount;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_statistics_order_summary);
		// Binding must come before initView, which uses the bound views.
		ButterKnife.bind(this);
		initView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps dialog windows from outliving the activity.
		if (dateDialog != null) {
			dateDialog.dismiss();
			dateDialog = null;
		}
		if (filterDialog != null) {
			filterDialog.dismiss();
			filterDialog = null;
		}
	}
	
	private void initView() {
        handler = new ResponseHandler();
        navigationBar.setLeftButtonClickListener(view -> onBackClick(view));
        // DateUtil supplies the default range for type 1: element 0 is the start and element 1 is
        // the end. Both are also shown in the time label.
        List<String> dateRange = DateUtil.getSelectTimeRangeByType(1);
        startTime = dateRange.get(0);
        endTime = dateRange.get(1);
        tv_selectTime.setText(startTime + "\u81f3" + endTime);
		ll_selectTime.setOnClickListener(view -> onSelectTimeClick(view));
		btn_edit.setOnClickListener(view -> onEditClick(view));
		userType = HQCHApplication.userInfo.getUserType();
		// For userType "2" the branch and region rows are hidden, for "3" the merchant row is
		// hidden, and for any other value every row stays visible.
		switch (userType) {
			case "2":
				ll_branch.setVisibility(View.GONE);
				ll_region.setVisibility(View.GONE);
				break;
			case "3":
				ll_merchant.setVisibility(View.GONE);
				break;
		}
		// Only the summary is requested here; the list request follows from handleSummaryResult
		// once the summary succeeds.
		loadSummary();
	}
	
	/** 显示筛选对话框 */
	private void onEditClick(View view) {
		showFilterDialog();
	}
	
	/** 显示选择时间对话框 */
	private void onSelectTimeClick(View view) {
		showDateDialog();
	}

	/** 显示筛选对话框 */
	private void showFilterDialog() {
		if (filterDialog == null) {
			filterDialog = new StatisticsFilterDialog(mContext, R.style.bottom_dialog);
			filterDialog.setOnSelectSureListener(() -> onFilterConfirmed());
			// Role-specific filter fields are enabled only when the dialog is first built,
			// matching the rows left visible in initView.
			switch (userType) {
				case "2":
                    filterDialog.enableMerchant();
                    break;
				case "3":
					filterDialog.enableBranch();
                    filterDialog.enableRegion();
					break;
			}
		}
		filterDialog.show();
	}
	
	/** 选择筛选条件后刷新统计数据和列表数据 */
	private void onFilterConfirmed() {
		// Copies the dialog's chosen labels into the filter rows before reloading, so the screen
		// shows the filters that buildParams will send.
		tv_branchTitle.setText(filterDialog.getBranchTitle());
		tv_merchantName.setText(filterDialog.getMerchantName());
		tv_contactRegion.setText(filterDialog.getAddressName());
		tv_merchantIdentity.setText(filterDialog.getIdentityName());
		tv_merchantLabel.setText(filterDialog.getLabelName());
		loadSummary();
	}

	/** 显示选择日期对话框 */
	private void showDateDialog() {
		if (dateDialog == null) {
			// The dialog is seeded with the range that is current when it first opens; later
			// openings reuse it as it is.
			dateDialog = new SelectDateRangeDialog(mContext, R.style.bottom_dialog, 1, startTime, endTime);
			dateDialog.setOnSelectSureListener(new SelectDateRangeDialog.OnSelectSureListener() {
				@Override
				public void onSure(String startTime, String endTime) {
					// The listener parameters shadow the fields, hence the qualified assignments.
					ManagerStatisticsOrderSummaryAct.this.startTime = startTime;
					ManagerStatisticsOrderSummaryAct.this.endTime = endTime;
					tv_selectTime.setText(startTime + "\u81f3" + endTime);
					ManagerStatisticsOrderSummaryAct.this.loadSummary();
				}
			});
		}
		dateDialog.show();
	}

	/** 加载统计汇总数据 */
	private void loadSummary() {
		// Shows the full-screen progress, which ResponseHandler hides when the reply arrives.
		loadData.show();
		WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_ORDER_STATISTICS_SUMMARY, handler, buildParams());
	}
	
	/** 加载统计列表数据 */
	private void loadOrderList() {
		Map<String, Object> params = buildParams();
		// Page size is fixed at 20, so pageIndex 3 asks for the third block of 20 rows.
		params.put("currPage", pageIndex);
		params.put("pageSize", 20);
		WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_GET_ORDER_STATISTICS_LIST, handler, params);
	}

	/** 封装查询参数列表 */
	private Map<String, Object> buildParams() {
		// A fresh map is built on each call, so the list request can add paging keys without
		// affecting a later summary request.
		Map<String, Object> params = new HashMap<String, Object>();
		if (filterDialog != null) {
			params.putAll(filterDialog.getFilterParams());
		}
		// The time keys are put after the filter params, so they replace any keys of the same name
		// from the filter. Until the filter dialog exists, only the range is sent.
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		return params;
	}
	
	private void onBackClick(View view) {
		finish();
	}

	/** 数据加载成功后更新列表及统计概述数据 */
	private void handleSummaryResult() {
		// On failure the pull-down indicator is closed, since a pull-down also calls loadSummary,
		// and the progress view offers a retry of the summary.
		if (summaryVo.getRetFlag() != 1) {
			ll_detailList.onHeadRefreshComplete();
			loadData.showError();
			loadData.setInterfaceRef(() -> loadSummary());
			return;
		}
		// Runs only on the first successful summary: the header, adapter and listeners are wired
		// once and reused by later summaries.
		if (adapter == null) {
			headerView = new HeaderView(mContext);
			ll_detailList.addHeaderView(headerView, null, false);
			items = new ArrayList<ManagerOrderStatisticsDetailItemVo>();
			adapter = new ManagerStatisticsDetailListAdapter(mContext, items, 1);
			ll_detailList.setAdapter(adapter);
			ll_detailList.setLoadEndView(null);
			ll_detailList.setonFootRefreshListener(() -> loadOrderList());
			// A pull-down reloads the summary, which in turn restarts the list at page 1; a pull
			// at the foot loads the next page.
			ll_detailList.setonRefreshListener(() -> loadSummary(), true);
		}
		headerView.bindSummary();
		headerView.displayLoading();
		// Old rows are cleared and redrawn before page 1 is requested, so rows from the previous
		// range or filters don't linger while it loads.
		items.clear();
		adapter.notifyDataSetChanged();
		resetPageAndLoad();
	}
	
	/**
	 * 列表重置页标和加载第一页
	 */
	private void resetPageAndLoad() {
		pageIndex = 1;
		loadOrderList();
	}
	
	/**
	 * 加载记录数据到list中
	 */
	private void applyListResult(ManagerOrderStatisticsDetailListVo vo) {
		if (vo.getRetFlag() != 1) {
			// A failed first page gets the retry view, which shows progress and requests the same
			// page again. A failed later page only shows the server message as a toast, and
			// pageIndex stays unchanged, so the next pull at the foot retries that page.
			if (pageIndex == 1) {
				loadData.showError();
				loadData.setInterfaceRef(() -> {
					loadData.show();
					loadOrderList();
				});
			} else {
				PublicUtil.initToast(mContext, vo.getRetMsg());
			}
			return;
		}
		// Page 1 replaces the list; later pages append to it.
		if (pageIndex == 1) {
			items.clear();
		}
		if (ListUtil.isNotEmpty(vo.getDateList())) {
			items.addAll(vo.getDateList());
		}
		// The list can only be empty here when nothing has loaded at all. In that case loading
		// more is disabled, the header shows its empty tips, and pageIndex is not advanced.
		if (items.size() == 0) {
			ll_detailList.setFootCanLoad(false);
			headerView.displayEmptyTips(true);
			return;
		}
		// Example: with count "45", a first page of 20 rows sets pageIndex to 2 and, since 20 <
		// 45, loading more stays allowed. After the third page adds 5 rows, 45 is not below 45, so
		// loading more stops.
		pageIndex++;
		totalCount = FunctionPublic.str2int(vo.getCount());
		headerView.displayEmptyTips(false);
		ll_detailList.setFootCanLoad(items.size() < totalCount);
		adapter.notifyDataSetChanged();
	}

	public class ResponseHandler extends RequestHandler {
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Code 1 carries the summary reply and code 2 carries a list page.
				case 1:
					loadData.hidden();
					summaryVo = getResponse(msg, ManagerStatisticsSummaryVo.class);
					handleSummaryResult();
					break;
				case 2:
					loadData.hidden();
					// Both refresh indicators are closed, whichever gesture started the request.
					ll_detailList.onHeadRefreshComplete();
					ll_detailList.onFootRefreshComplete();
					ManagerOrderStatisticsDetailListVo vo = getResponse(msg, ManagerOrderStatisticsDetailListVo.class);
					applyListResult(vo);
					break;
			}
		}
	}
	
	/**
	 * Header row above the list, with the summary totals plus its own progress and empty-tips
	 * views. Its loadData field shadows the activity's, so inside this class loadData means the
	 * header's own progress view.
	 */
	public class HeaderView extends LinearLayout {

		@BindView(R.id.tv_order_count)
		TextView tv_orderCount;
		@BindView(R.id.tv_order_price)
		TextView tv_orderPrice;
		@BindView(R.id.data_tips)
		LoadDataTips dataTips;
		@BindView(R.id.load_data)
		LoadDataProgress loadData;

		public HeaderView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.manager_statistics_order_summary_header, HeaderView.this);
			ButterKnife.bind(this);
		}

		/** 绑定统计概述数据 */
		public void bindSummary() {
			// Reads the activity's summaryVo, so it must only be called after a summary reply has
			// been stored.
			tv_orderCount.setText(summaryVo.getTotalCount());
			tv_orderPrice.setText(summaryVo.getTotalPrice());
		}

		private void displayEmptyTips(boolean empty) {
			// Any header view reaching this method hides its progress view; the tips become
			// visible only when empty is true.
			loadData.setVisibility(View.GONE);
			dataTips.setVisibility(empty ? View.VISIBLE : View.GONE);
		}

		private void displayLoading() {
			// Shows the header's own progress while page 1 loads; displayEmptyTips hides it again
			// once a page succeeds.
			loadData.setVisibility(View.VISIBLE);
			dataTips.setVisibility(View.GONE);
		}

	}
}
