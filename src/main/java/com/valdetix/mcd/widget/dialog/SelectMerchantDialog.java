/*
 * Bottom dialog for choosing one merchant from a list fetched page by page, with an all-merchants
 * entry kept at its head. onCreate sizes the window and calls initViews, which sends the first
 * page request. MerchantListHandler passes each reply to handleMerchantList, which grows the
 * shared merchants list and calls setupAdapter. Item clicks check the entries whose id matches the
 * clicked one. confirmSelection reports the first checked entry to the OnSelectSureListener and
 * hides the dialog.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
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
import com.valdetix.mcd.vo.manager.ManagerMerchantItemVo;
import com.valdetix.mcd.vo.manager.ManagerMerchantListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.vertify.activity.manager.adapter.ManagerMerchantListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SelectMerchantDialog extends Dialog {

	@BindView(R.id.iv_close)
	public ImageView iv_close;
	@BindView(R.id.ll_merchant_list)
	public PullDownListView ll_merchantList;
	@BindView(R.id.data_tips)
	public LoadDataTips dataTips;
	@BindView(R.id.load_data)
	public LoadDataProgress loadData;
	@BindView(R.id.btn_sure)
	public Button btn_sure;

	private Context context;
	private String selectedId = "";

	private MerchantListHandler requestHandler;

	/**
	 * Handed to the adapter as the same object, so after initViews it is only cleared and appended
	 * to, never reassigned.
	 */
	private List<ManagerMerchantItemVo> merchants = null;
	private ManagerMerchantItemVo allItem;
	/**
	 * currentPage is the next page to request and is advanced only after a successful reply.
	 */
	private int currentPage = 1, totalCount;
	private ManagerMerchantListAdapter adapter;
	private OnSelectSureListener sureListener;

	public SelectMerchantDialog(@NonNull Context context, int themeResId
	) {
		super(context, themeResId);
		this.context = context;

		// Put back at index 0 on every successful page 1; it starts checked, so confirming without
		// a click returns the all-merchants entry.
		allItem = new ManagerMerchantItemVo();
		allItem.setId("");
		allItem.setName("全部商户");
		allItem.setChecked(true);
	}

	private void onCloseClick(View view) {
		this.hide();
	}

	private void onSureClick(View view) {
		confirmSelection();
	}

	private void onLoadMore() {
		requestMerchantList();
	}

	private void retryLoad() {
		loadData.show();
		requestMerchantList();
	}

	private void requestMerchantList() {
		Map<String, Object> map = new HashMap<>();
		// Each call requests the page in currentPage, 20 rows per page.
		map.put("type", 2);
		map.put("currPage", currentPage);
		map.put("pageSize", 20);
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_MERCHANT_LIST, requestHandler, map);
	}

	private void initViews() {
		requestHandler = new MerchantListHandler();
		merchants = new ArrayList<>();

		iv_close.setOnClickListener(this::onCloseClick);
		btn_sure.setOnClickListener(this::onSureClick);

		loadData.show();
		requestMerchantList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_merchant);
		ButterKnife.bind(this);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = (int) (YYGYConstants.screenHeight * 0.8);
		this.getWindow().setAttributes(params);
		dialogWindow.setGravity(Gravity.BOTTOM);

		// initViews must follow ButterKnife.bind, since it uses the bound views.
		initViews();
	}

	/**
	 * The first call creates the adapter over merchants and wires footer loading and item clicks;
	 * later calls only update the footer flag and redraw.
	 */
	private void setupAdapter() {
		// more pages can be loaded while fewer merchants than the reported total are shown; the
		// all-merchants entry is not counted
		boolean canLoadMore = merchants.size() - 1 < totalCount;
		if (adapter != null) {
			ll_merchantList.setFootCanLoad(canLoadMore);
			adapter.notifyDataSetChanged();
			return;
		}
		ll_merchantList.setLoadEndView(null);
		ll_merchantList.setFootCanLoad(canLoadMore);
		adapter = new ManagerMerchantListAdapter(context, merchants, 2);
		ll_merchantList.setAdapter(adapter);
		ll_merchantList.setonFootRefreshListener(this::onLoadMore);

		adapter.setOnMerchantItemClickListener(new ManagerMerchantListAdapter.OnMerchantItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Checks every entry whose id equals the clicked one and unchecks the rest, giving
				// single choice.
				selectedId = merchants.get(position).getId();
				merchants.forEach(this::markChecked);
				adapter.notifyDataSetChanged();
			}

			private void markChecked(ManagerMerchantItemVo vo) {
				vo.setChecked(selectedId.equals(vo.getId()));
			}
		});
	}

	private void handleMerchantList(ManagerMerchantListVo vo) {
		// A failed page 1 shows the error view, whose retry reloads it. A failed later page only
		// shows the server message, and because currentPage stays unchanged the next footer pull
		// asks for that page again.
		if (vo.getRetFlag() != 1) {
			if (currentPage == 1) {
				loadData.showError();
				loadData.setInterfaceRef(this::retryLoad);
			} else {
				PublicUtil.initToast(context, vo.getRetMsg());
			}
			return;
		}
		if (currentPage == 1) {
			merchants.clear();
			merchants.add(0, allItem);
		}
		if (ListUtil.isNotEmpty(vo.getMerchantList())) {
			merchants.addAll(vo.getMerchantList());
		}
		if (merchants.size() == 0) {
			dataTips.setVisibility(View.VISIBLE);
			return;
		}
		currentPage++;
		totalCount = FunctionPublic.str2int(vo.getCount());
		dataTips.setVisibility(View.GONE);
		setupAdapter();
	}

	/**
	 * Needs a successful first page, so that index 0 holds the all-merchants entry and the adapter
	 * exists.
	 */
	public void reset() {
		merchants.forEach(vo -> vo.setChecked(false));
		merchants.get(0).setChecked(true);
		adapter.notifyDataSetChanged();
	}

	private void confirmSelection() {
		// Takes the first checked entry in list order; if none is checked a prompt is shown and
		// the dialog stays open.
		Optional<ManagerMerchantItemVo> optional = merchants.stream().filter(BaseCheckedItemVo::isChecked).findFirst();
		if (!optional.isPresent()) {
			PublicUtil.initToast(context, "请选择商户");
			return;
		}
		if (sureListener != null) {
			sureListener.onSure(optional.get().getId(), optional.get().getName());
		}
		this.hide();
	}

	public void setOnSelectSureListener(OnSelectSureListener sureListener) {
		this.sureListener = sureListener;
	}

	public interface OnSelectSureListener {
		void onSure(String id, String name);
	}

	public class MerchantListHandler extends RequestHandler {
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Both spinners stop before the reply is parsed, so they end on failure as well as
				// on success.
				loadData.hidden();
				ll_merchantList.onFootRefreshComplete();
				ManagerMerchantListVo vo = getResponse(msg, ManagerMerchantListVo.class);
				handleMerchantList(vo);
			}
		}
	}
}
