/*
 * Shows a paged, pull-to-refresh list of administrators, with actions to add, edit and delete
 * them. Page requests and deletions both go through one ListHandler, which tells them apart by
 * message code 1 or 2. onResponse merges each page into empList, and updateList pushes the list to
 * the adapter. currPage and totalCount carry paging state between calls: refreshList resets to
 * page 1, and the footer keeps loading while fewer items are held than the server's count. Adding
 * or editing opens ManagerEmpEditAct, and a RESULT_OK from it triggers a full reload.
 */
package com.valdetix.vertify.activity.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.manager.ManagerBranchItemVo;
import com.valdetix.mcd.vo.manager.ManagerDeleteEmpVo;
import com.valdetix.mcd.vo.manager.ManagerEmpItemVo;
import com.valdetix.mcd.vo.manager.ManagerEmpListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.dialog.ManageMerchantDialog;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.manager.adapter.ManagerEmpListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理员列表
 */
public class ManagerEmpListFragment extends ManagerPagerFragment {

	@BindView(R.id.ll_emp_list)
	public PullDownListView ll_empList;
	@BindView(R.id.data_tips)
	public LoadDataTips dataTips;
	@BindView(R.id.load_data)
	public LoadDataProgress loadData;
	@BindView(R.id.btn_add)
	public TranslucentButton btn_add;

	public ListHandler listHandler;
	public ManagerEmpListAdapter adapter;
	public List<ManagerEmpItemVo> empList;
	/** 即将展示的页码 */
	public int currPage = 1;
	/**
	 * Total reported by the server; it is compared with the size of empList to decide whether more
	 * pages remain.
	 */
	public int totalCount = 0;
	public ManageMerchantDialog merchantDialog;

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.manager_emp_list_fragment, null, false);
		ButterKnife.bind(this, view);
		initListeners();
		return view;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		if(merchantDialog != null) {
			merchantDialog.dismiss();
			merchantDialog = null;
		}
	}

	private void onAddClick(View v) {
		openEdit(null);
	}

	private void retryLoad() {
		loadData.show();
		requestList();
	}

	public final void initListeners() {
		listHandler = new ListHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);
		btn_add.setOnSubmitListener((v) -> onAddClick(v));
	}

	public final void onResponse(ManagerEmpListVo resVo) {
		if(resVo.getRetFlag() != 1) {
			//首页加载失败时显示错误页面, 否则提示错误信息
			if(currPage == 1) {
				loadData.showError();
				// The retry shows the loader and asks for page 1 again, since currPage was not
				// advanced.
				loadData.setInterfaceRef(() -> {
					retryLoad();
				});
			} else {
				PublicUtil.initToast(getContext(), resVo.getRetMsg());
			}
			return;
		}
		if(empList == null) {
			empList = new ArrayList<>();
		} else {
			// Page 1 means a refresh, so old items are dropped before the new page is added; later
			// pages only append.
			if(currPage == 1) {
				empList.clear();
			}
		}
		if(ListUtil.isNotEmpty(resVo.getAdminList())) {
			empList.addAll(resVo.getAdminList());
		}
		// With nothing to show, the empty-state tip appears and currPage stays where it is, so the
		// next request asks for the same page.
		if(empList.size() == 0) {
			dataTips.setVisibility(View.VISIBLE);
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			// Example with a count of 45 and pages of 20: after page 1 the list holds 20 and
			// currPage is 2; after page 3 it holds 45, currPage is 4, and the footer stops
			// loading.
			currPage++;
			totalCount = FunctionPublic.str2int(resVo.getCount());
			dataTips.setVisibility(View.GONE);
			updateList();
		}
	}

	public final void deleteAdmin(String id) {
		loadDialog.show();
		Map<String, Object> params = new HashMap<>();
		params.put("id", id);
		WebServicePool.doRequest(2, InterfaceConstant.MANAGER_DELETE_ADMIN, listHandler, params);
	}

	public final void updateList() {
		// Footer loading stays enabled only while fewer items are held than totalCount.
		boolean canLoad = empList.size() < totalCount;
		// Once the adapter exists, only the footer flag and a redraw are needed.
		if(adapter != null) {
			ll_empList.setFootCanLoad(canLoad);
			adapter.notifyDataSetChanged();
			return;
		}
		ll_empList.setLoadEndView(null);
		ll_empList.setFootViewPadding(0, 80);
		ll_empList.setFootCanLoad(canLoad);
		// The adapter and its listeners are set up only once, on the first non-empty page.
		adapter = new ManagerEmpListAdapter(getContext(), empList, 1);
		ll_empList.setAdapter(adapter);
		// Pull-down resets to page 1, while the footer requests whichever page currPage names.
		ll_empList.setonRefreshListener(() -> { refreshList(); }, true);
		ll_empList.setonFootRefreshListener(() -> { requestList(); });
		adapter.setOnEmpOperateClickListener(new ManagerEmpListAdapter.OnEmpOperateClickListener() {
			@Override public void onItemDelete(int position) {
				// The item is captured now, so the confirm button deletes the row the user tapped.
				ManagerEmpItemVo empItemVo = empList.get(position);
				new DialogTwoBtn.Builder(getContext())
						.setMessage("是否确定删除该管理员?")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", (dia, w) -> {
							confirmDelete(empItemVo, dia, w);
						})
						.show();
			}

			@Override public void onItemEdit(int position) {
				ManagerEmpItemVo empItemVo = empList.get(position);
				openEdit(empItemVo);
			}
		});
	}

	public final void openEdit(ManagerEmpItemVo emp) {
		Intent intent = new Intent(getContext(), ManagerEmpEditAct.class);
		// Without an item, the edit screen opens in add mode.
		if(emp != null) {
			intent.putExtra(ManagerEmpEditAct.PARAMS_KEY_EMP_INFO, emp);
		}
		// Request code 1 is the one onActivityResult checks; it is separate from the handler's
		// message codes.
		startActivityForResult(intent, 1);
	}

	private void confirmDelete(ManagerEmpItemVo empItemVo, DialogInterface dia, int w) {
		deleteAdmin(empItemVo.getId());
	}

	public final void refreshList() {
		currPage = 1;
		requestList();
	}

	public final void requestList() {
		Map<String, Object> params = new HashMap<>();
		params.put("currPage", currPage);
		// The page size is fixed at 20, which the footer arithmetic in updateList relies on only
		// through totalCount.
		params.put("pageSize", 20);
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_ADMIN_LIST, listHandler, params);
	}

	/**
	 * The initial load shows the full-screen loader and starts from page 1.
	 */
	@Override public void initData() {
		loadData.show();
		refreshList();
	}

	@Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed edits leave the list as it is.
		if(resultCode != Activity.RESULT_OK) {
			return;
		}
		if(requestCode == 1) {
			//添加或编辑了管理员
			loadData.show();
			refreshList();
		}
	}

	public final void showMerchants(List<ManagerBranchItemVo> list) {
		// The dialog is created and set up with create() once, then reused for each deletion the
		// server blocks.
		if(merchantDialog == null) {
			merchantDialog = new ManageMerchantDialog(getContext(), R.style.bottom_dialog);
			merchantDialog.create();
		}
		merchantDialog.show(list);
	}

	public class ListHandler extends RequestHandler {

		@Override public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				case 1:
					// Both refresh indicators are ended, whichever one started the request.
					loadData.hidden();
					ll_empList.onHeadRefreshComplete();
					ll_empList.onFootRefreshComplete();
					ManagerEmpListVo resVo = getResponse(msg, ManagerEmpListVo.class);
					onResponse(resVo);
					break;
				case 2:
					loadDialog.dismiss();
					ManagerDeleteEmpVo emp = getResponse(msg, ManagerDeleteEmpVo.class);
					// On failure the message is shown and the list is not reloaded.
					if(emp.getRetFlag() != 1) {
						PublicUtil.initToast(getContext(), emp.getRetMsg());
						return;
					}
					//管理员关联的商铺列表
					if(ListUtil.isNotEmpty(emp.getMerchantList())) {
						// An administrator still linked to shops gets the shop list shown instead,
						// and the list is not refreshed.
						showMerchants(emp.getMerchantList());
						return;
					}
					// After a delete with no linked shops, the list is reloaded from page 1.
					PublicUtil.initToast(getContext(), "删除成功");
					loadData.show();
					refreshList();
					break;
			}
		}
	}
}
