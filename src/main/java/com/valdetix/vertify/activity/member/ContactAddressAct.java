/*
 * Shows the member's contact addresses in a pull-to-refresh list that loads page by page, and lets
 * the user add, edit or delete an entry, or pick one in mode 2. Launch extras set the mode and an
 * addressId, and the list entry with that id is marked checked. Requests go through WebServicePool
 * with AddressResponseHandler as the callback. Its case 1 passes the result to applyListResult,
 * which merges pages into addressList and calls updateListView, and its case 2 handles a delete. A
 * successful delete here or a successful save in ContactAddressEditAct resets pageIndex to 1 and
 * reloads from the first page.
 */
package com.valdetix.vertify.activity.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.member.MemberContactItemVo;
import com.valdetix.mcd.vo.member.MemberContactListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.member.adapter.ContactAddressListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAddressAct extends AppBaseAct {

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;
	@BindView(R.id.ll_address_list)
	public PullDownListView ll_addressList;
	@BindView(R.id.data_tips)
	public LoadDataTips dataTips;
	@BindView(R.id.load_data)
	public LoadDataProgress loadData;
	@BindView(R.id.btn_add)
	public TranslucentButton btn_add;

	// 页面初始化模式：1 正常模式；2 选择地址模式
	public int mode = 1;
	/**
	 * Id of the entry to mark checked, taken from the PARAMS_KEY_ADDRESS_ID extra; it may be
	 * absent.
	 */
	public String addressId;
	public AddressResponseHandler responseHandler;
	/**
	 * Holds the rows of every loaded page. It is created on the first successful response and
	 * handed to the adapter by reference, so it is cleared and refilled, never replaced.
	 */
	public List<MemberContactItemVo> addressList;
	public int totalCount;
	public ContactAddressListAdapter adapter;
	/**
	 * Next page to request; starts at 1 and advances only after a response that leaves the list
	 * non-empty.
	 */
	public int pageIndex = 1;

	public static final String PARAMS_KEY_TYPE = "type";
	public static final String PARAMS_KEY_ADDRESS_ID = "addressId";
	public static final String PARAMS_KEY_CONTACT_INFO = "contactInfo";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		ButterKnife.bind(this);

		mode = getIntent().getIntExtra(PARAMS_KEY_TYPE, 1);
		addressId = getIntent().getStringExtra(PARAMS_KEY_ADDRESS_ID);

		initViews();
	}

	/**
	 * 初始化视图
	 */
	public final void initViews() {
		responseHandler = new AddressResponseHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);
		navigationBar.setTitleAndLeftButtonClickListener(mode == 2 ? "选择地址" : "地址列表", this::onBackClicked);

		// Pulling down runs resetAndReload, while loading at the footer requests the current
		// pageIndex, which is already the next page.
		ll_addressList.setonRefreshListener(this::onRefresh, true);
		ll_addressList.setonFootRefreshListener(this::onLoadMore);

		btn_add.setOnSubmitListener(this::onAddClicked);

		loadData.show();
		requestAddressList();
	}

	private void onBackClicked(View view) {
		finish();
	}

	private void onRefresh() {
		resetAndReload();
	}

	private void onLoadMore() {
		requestAddressList();
	}

	private void onAddClicked(View view) {
		Intent intent = new Intent(this, ContactAddressEditAct.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * 请求地址列表
	 */
	public final void requestAddressList() {
		Map<String, Object> requestParams = new HashMap<>();
		requestParams.put("currPage", pageIndex);
		requestParams.put("pageSize", pageSize);
		// The first argument 1 is the msg.what that AddressResponseHandler routes to the list
		// branch; deleteAddress uses 2.
		WebServicePool.doRequest(1, InterfaceConstant.GET_ADDRESS_LIST, responseHandler, requestParams);
	}

	/**
	 * 重置页码并重新请求
	 */
	public final void resetAndReload() {
		// With pageIndex back at 1, applyListResult clears addressList before appending, so a
		// reload replaces the rows instead of duplicating them.
		pageIndex = 1;
		requestAddressList();
	}

	/**
	 * 地址数据请求处理class
	 */
	public class AddressResponseHandler extends RequestHandler {
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 1:
					loadData.hidden();
					ll_addressList.onHeadRefreshComplete();
					ll_addressList.onFootRefreshComplete();

					MemberContactListVo contactListVo = getResponse(msg, MemberContactListVo.class);
					applyListResult(contactListVo);
					break;
				case 2:
					loadDialog.dismiss();

					BaseVo baseVo = getResponse(msg, BaseVo.class, "删除失败");
					// On failure the list stays as it is and only the server message is shown.
					if (baseVo.getRetFlag() != 1) {
						PublicUtil.initToast(mContext, baseVo.getRetMsg());
						return;
					}

					// After a successful delete the whole list is reloaded from page 1; the row is
					// not removed locally.
					loadData.show();
					resetAndReload();
					break;
			}
		}
	}

	/**
	 * 应用地址数据请求处理结果
	 * @param contactListVo 地址数据请求结果
	 */
	public final void applyListResult(MemberContactListVo contactListVo) {
		// If the first page fails, the content is replaced by an error view whose retry sends the
		// request again. If a later page fails, the loaded rows stay and only a toast appears.
		if (contactListVo.getRetFlag() != 1) {
			if (pageIndex == 1) {
				loadData.showError();
				loadData.setInterfaceRef(this::retryLoad);
				return;
			}
			PublicUtil.initToast(mContext, contactListVo.getRetMsg());
			return;
		}

		if (null == addressList) {
			addressList = new ArrayList<>();
		} else {
			if (1 == pageIndex) {
				addressList.clear();
			}
		}
		if (ListUtil.isNotEmpty(contactListVo.getAddressList())) {
			// Each incoming entry is checked or unchecked by comparing its id with addressId.
			if (StringUtil.isNotZero(addressId)) {
				contactListVo.getAddressList().stream().forEach(vo -> markChecked(vo));
			}
			addressList.addAll(contactListVo.getAddressList());
		}
		// With nothing to show, the empty tip appears and pageIndex does not advance, so the next
		// request asks for the same page again.
		if (addressList.size() == 0) {
			dataTips.setVisibility(View.VISIBLE);
			if (null != adapter) {
				adapter.notifyDataSetChanged();
			}
			return;
		}

		pageIndex++;
		totalCount = contactListVo.getCount();
		dataTips.setVisibility(View.GONE);
		updateListView();
	}

	private void retryLoad() {
		loadData.show();
		requestAddressList();
	}

	/**
	 * 重新加载视图数据
	 */
	public final void updateListView() {
		// Example: with totalCount 25 and pages of 10 rows, the sizes after pages one and two are
		// 10 and 20, both below 25, so the footer stays enabled. After page three the size is 25
		// and loading more is switched off.
		boolean footCanLoad = addressList.size() < totalCount;
		if (null != adapter) {
			ll_addressList.setFootCanLoad(footCanLoad);
			adapter.notifyDataSetChanged();
		} else {
			// The adapter is built once, on the first non-empty result. Later results only notify
			// it, because it holds the same addressList.
			ll_addressList.setLoadEndView(null);
			ll_addressList.setFootViewPadding(0, 80);
			ll_addressList.setFootCanLoad(footCanLoad);
			adapter = new ContactAddressListAdapter(this, addressList);
			ll_addressList.setAdapter(adapter);
			adapter.setOnAddressItemClickListener(new ContactAddressListAdapter.OnAddressItemClickListener() {

				@Override
				public void onItemClick(int position) {
					if (mode != 2) return;

					Intent intent = new Intent();
					// Returns the tapped entry under PARAMS_KEY_CONTACT_INFO with RESULT_OK, then
					// closes the screen.
					intent.putExtra(PARAMS_KEY_CONTACT_INFO, addressList.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}

				@Override
				public void onItemDelete(final int position) {
					new DialogTwoBtn.Builder(ContactAddressAct.this).setTitle(R.string.alertTitle).setMessage("是否确认删除该地址吗?")
							.setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									deleteAddress(position);
								}
							}).show();
				}

				@Override
				public void onItemEdit(int position) {
					Intent intent = new Intent(ContactAddressAct.this, ContactAddressEditAct.class);
					intent.putExtra(PARAMS_KEY_CONTACT_INFO, addressList.get(position));
					startActivityForResult(intent, 1);
				}
			});
		}
	}

	/**
	 * 删除地址请求
	 * @param position 地址列表position
	 */
	public void deleteAddress(int position) {
		loadDialog.show();
		Map<String, Object> params = new HashMap<>();
		// The id is read from addressList when the delete is confirmed, so position must still
		// point into the current list.
		params.put("id", addressList.get(position).getId());
		WebServicePool.doRequest(2, InterfaceConstant.DELETE_ADDRESS, responseHandler, params);
	}

	/**
	 * 标记需要的选中状态
	 * @param vo 地址列表项目
	 */
	private void markChecked(final MemberContactItemVo vo) {
		vo.setChecked(addressId.equals(vo.getId()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK != resultCode) return;

		switch (requestCode) {
			case 1: // 新增、编辑地址
				loadData.show();
				resetAndReload();
				break;
		}
	}
}
