/*
 * Shows a searchable, paged list of platform companies and opens the edit screen to add one. Every
 * load goes through requestBranchList with the search keyword and currentPage; reloadFirstPage
 * resets the page to 1 first, while a foot pull requests the current page as it stands.
 * ListHandler passes each reply to applyListResult, which replaces or appends branchItems,
 * advances currentPage and stores totalCount. updateBranchList then builds the adapter and pull
 * listeners once and afterward only refreshes them. A successful return from the edit screen
 * reloads from page one.
 */
package com.valdetix.vertify.activity.manager;

import android.content.Intent;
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
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerBranchItemVo;
import com.valdetix.mcd.vo.manager.ManagerBranchListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.SearchBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerBranchListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平台公司列表
 */
public class ManagerBranchListAct extends AppBaseAct {

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;
	@BindView(R.id.search_bar)
	public SearchBar searchBar;
	@BindView(R.id.ll_branch_list)
	public PullDownListView ll_branchList;
	@BindView(R.id.data_tips)
	public LoadDataTips dataTips;
	@BindView(R.id.load_data)
	public LoadDataProgress loadData;
	@BindView(R.id.btn_add)
	public TranslucentButton btn_add;

	/**
	 * Created on the first successful reply and then reused, because the adapter keeps this same
	 * list instance.
	 */
	public List<ManagerBranchItemVo> branchItems;
	public ManagerBranchListAdapter branchAdapter;

	public ListHandler listHandler;
	/**
	 * The next page to request: 1 before any load, 2 after a first non-empty page, and so on.
	 */
	public int currentPage = 1;
	/**
	 * Server-side total, parsed from the reply's count string; compared with branchItems.size() to
	 * decide if the footer can load more.
	 */
	public int totalCount = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_branch_list);
		ButterKnife.bind(this);
		setupViews();
	}

	public final void setupViews() {
		this.listHandler = new ListHandler();
		
		navigationBar.setLeftButtonClickListener(v -> onBackClick(v));
		btn_add.setOnSubmitListener(v -> onAddClick(v));
		searchBar.setOnSearchListener(new SearchBar.OnSearchListener() {

			@Override
			public void onSearch() {
				// Search needs a keyword, but clearing reloads with whatever value the bar then
				// holds.
				if (StringUtil.isNull(searchBar.getSearchValue())) {
					PublicUtil.initToast(mContext, "请输入关键词");
				} else {
					loadData.show();
					reloadFirstPage();
				}
			}

			@Override
			public void onClear() {
				loadData.show();
				reloadFirstPage();
			}
		});
		loadData.show();
		reloadFirstPage();
	}

	private void onAddClick(View v) {
		openBranchEdit();
	}

	private void onBackClick(View v) {
		finish();
	}

	private void loadMore() {
		requestBranchList();
	}

	private void refreshList() {
		reloadFirstPage();
	}

	private void retryLoad() {
		loadData.show();
		reloadFirstPage();
	}

	@SuppressWarnings("HandlerLeak")
	public class ListHandler extends RequestHandler {

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Both head and foot refresh states are ended on every reply, since either kind of
				// pull may have started this request.
				loadData.hidden();
				ll_branchList.onHeadRefreshComplete();
				ll_branchList.onFootRefreshComplete();
				ManagerBranchListVo vo = getResponse(msg, ManagerBranchListVo.class);
				applyListResult(vo);
			}
		}
	}

	public final void reloadFirstPage() {
		currentPage = 1;
		requestBranchList();
	}

	public final void applyListResult(ManagerBranchListVo vo) {
		// A failure on page 1 shows the error view with a retry, but on later pages only a toast,
		// so rows already loaded stay visible.
		if (vo.getRetFlag() != 1) {
			if (currentPage == 1) {
				loadData.showError();
				loadData.setInterfaceRef(() -> retryLoad());
			} else {
				PublicUtil.initToast(mContext, vo.getRetMsg());
			}
			return;
		}
		if (branchItems == null) {
			branchItems = new ArrayList<>();
		} else if (currentPage == 1) {
			branchItems.clear();
		}
		if (ListUtil.isNotEmpty(vo.getCompanyList())) {
			branchItems.addAll(vo.getCompanyList());
		}
		// An empty result returns before currentPage++, so the same page is asked for again next
		// time.
		if (branchItems.size() == 0) {
			dataTips.setVisibility(View.VISIBLE);
			if (branchAdapter != null) {
				branchAdapter.notifyDataSetChanged();
			}
			return;
		}
		if (currentPage == 1) {
			ll_branchList.setVisibility(View.VISIBLE);
		}
		// Advanced only after a page that left rows in the list.
		currentPage++;
		totalCount = FunctionPublic.str2int(vo.getCount());
		dataTips.setVisibility(View.GONE);
		updateBranchList();
	}

	public final void updateBranchList() {
		// With 20 rows loaded and a total of 45, the footer may load; once 45 rows are loaded it
		// is turned off.
		boolean loadFootView = branchItems.size() < totalCount;
		if (branchAdapter != null) {
			ll_branchList.setFootCanLoad(loadFootView);
			branchAdapter.notifyDataSetChanged();
		} else {
			// First successful load: set up the footer, adapter and both pull listeners once;
			// later loads take the branch above.
			ll_branchList.setFootViewPadding(0, 80);
			ll_branchList.setLoadEndView(null);
			ll_branchList.setFootCanLoad(loadFootView);
			branchAdapter = new ManagerBranchListAdapter(mContext, branchItems, 1);
			ll_branchList.setAdapter(branchAdapter);
			ll_branchList.setonFootRefreshListener(() -> loadMore());
			ll_branchList.setonRefreshListener(() -> refreshList(), true);
			branchAdapter.setOnBranchItemClickListener(new ManagerBranchListAdapter.OnBranchItemClickListener() {

				@Override
				public void onItemClick(int position) {
					Intent intent = new Intent(mContext, ManagerPagerAct.class);
					intent.putExtra("type", "branch_detail");
					// The position indexes branchItems, the list the adapter was built with.
					intent.putExtra("sourceId", branchItems.get(position).getId());
					startActivity(intent);
				}
			});
		}
	}

	public final void requestBranchList() {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("keyword", searchBar.getSearchValue());
		parameter.put("currPage", currentPage);
		// Fixed page size of 20 rows, matching the page arithmetic traced for totalCount.
		parameter.put("pageSize", 20);
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_BRANCH_COMPANY_LIST, listHandler, parameter);
	}

	public final void openBranchEdit() {
		Intent intent = new Intent(mContext, ManagerBranchEditAct.class);
		// No branch extra is passed, so the edit screen opens in create mode; the request code 1
		// is matched in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed edit leaves the list unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			loadData.show();
			reloadFirstPage();
		}
	}
}
