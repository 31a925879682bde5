/*
 * Bottom dialog with a snapping vertical picker of merchant identities loaded in a single request,
 * optionally headed by an all-identities entry. onCreate sizes the window and calls initViews,
 * which attaches the snap helper and adapter and sends the request. IdentityListHandler replaces
 * identities with the reply and, when a preselected id was given, scrolls toward it. The adapter
 * pads identities with a blank row at each end, and confirmSelection maps the scroll position back
 * to an identity for the OnPickerSureListener.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerMerchantIdentityListVo;
import com.valdetix.mcd.vo.manager.ManagerSingleItemVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.IntStream;

public class SelectMerchantIdentityDialog extends Dialog {

	@BindView(R.id.tv_title)
	public TextView tv_title;
	@BindView(R.id.rl_picker_list)
	public RecyclerView rl_pickerList;
	@BindView(R.id.load_data)
	public LoadDataProgress loadData;
	@BindView(R.id.btn_cancel)
	public TextView btn_cancel;
	@BindView(R.id.btn_sure)
	public TextView btn_sure;

	private Context context;
	private boolean showAll;
	private String selectedId;
	private OnPickerSureListener sureListener;

	/**
	 * The adapter reads this field on every bind, so reassigning it in the handler takes effect on
	 * notifyDataSetChanged.
	 */
	private List<ManagerSingleItemVo> identities;
	private IdentityPickerAdapter pickerAdapter;
	private IdentityListHandler requestHandler;

	public SelectMerchantIdentityDialog(@NonNull Context context, int themeResId, boolean showAll) {
		// Passes no preselected id, so the handler skips its scroll.
		this(context, themeResId, showAll, null);
	}

	public SelectMerchantIdentityDialog(@NonNull Context context, int themeResId, boolean showAll, String selectedId) {
		super(context, themeResId);
		this.context = context;
		this.showAll = showAll;
		this.selectedId = selectedId;
	}
	private void onCancelClick(View view) {
		this.hide();
	}

	private void onSureClick(View view) {
		confirmSelection();
	}

	private void requestIdentityList() {
		loadData.show();
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_MERCHANT_IDENTITY_LIST, requestHandler, new HashMap<>());
	}

	private void initViews() {
		requestHandler = new IdentityListHandler();
		tv_title.setText("选择商户身份");
		identities = new ArrayList<>();

		LinearSnapHelper snapHelper = new LinearSnapHelper();
		snapHelper.attachToRecyclerView(rl_pickerList);
		pickerAdapter = new IdentityPickerAdapter();
		rl_pickerList.setAdapter(pickerAdapter);

		btn_cancel.setOnClickListener(this::onCancelClick);
		btn_sure.setOnClickListener(this::onSureClick);

		requestIdentityList();
	}

	private void confirmSelection() {
		// Adapter row p shows identities.get(p - 1), so identities.get(position) is the entry one
		// row below the first fully visible row. With no fully visible row, position is -1 and the
		// check rejects it. The cast needs a LinearLayoutManager on the list.
		int position = ((LinearLayoutManager) rl_pickerList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
		if (sureListener != null && position >= 0 && position < identities.size()) {
			sureListener.onSure(identities.get(position).getId(), identities.get(position).getName());
		}
		this.hide();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_single_picker);
		ButterKnife.bind(this);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Full width, 248 dp converted to pixels high, anchored at the bottom.
		params.height = PublicUtil.dip2px(248.0F);
		this.getWindow().setAttributes(params);
		dialogWindow.setGravity(Gravity.BOTTOM);

		initViews();
	}

	public void reset() {
		// Scrolls back to the top blank row; the loaded list is kept.
		rl_pickerList.smoothScrollToPosition(0);
	}

	public void setOnPickerSureListener(OnPickerSureListener sureListener) {
		this.sureListener = sureListener;
	}

	public interface OnPickerSureListener {
		void onSure(String id, String name);
	}

	public class IdentityListHandler extends RequestHandler {
		private boolean isSelectedAt(int index) {
			// Called only after StringUtil.isNotNull(selectedId) has passed.
			return selectedId.equals(identities.get(index).getId());
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				loadData.hidden();
				ManagerMerchantIdentityListVo vo = getResponse(msg, ManagerMerchantIdentityListVo.class, "商户身份列表获取失败");
				if (vo.getRetFlag() != 1) {
					loadData.showError();
					// Retry goes through requestIdentityList, which shows the progress view again.
					loadData.setInterfaceRef(() -> requestIdentityList());
					return;
				}
				identities = vo.getIdentityList();
				// With showAll, the all-identities entry, which has an empty id, goes in at index
				// 0 and every server entry moves down one.
				if (showAll) {
					ManagerSingleItemVo allItem = new ManagerSingleItemVo();
					allItem.setId("");
					allItem.setName("全部身份");
					identities.add(0, allItem);
				}
				pickerAdapter.notifyDataSetChanged();
				if (StringUtil.isNotNull(selectedId)) {
					// Takes the first index whose id matches, or 0 when none does. The +2 adds one
					// for the blank top row and one to aim at the row below; a match at index 3
					// sits in adapter row 4 and scrolls to 5.
					int selectedIndex = IntStream.range(0, identities.size()).filter(this::isSelectedAt).findFirst().orElse(0);
					rl_pickerList.smoothScrollToPosition(selectedIndex + 2);
				}
			}
		}
	}

	// the list is padded with an empty row at both ends so every item can snap to the center
	public class IdentityPickerAdapter extends RecyclerView.Adapter<IdentityPickerAdapter.PickerViewHolder> {

		@NonNull
		@Override
		public IdentityPickerAdapter.PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new PickerViewHolder(LayoutInflater.from(context).inflate(R.layout.system_picker_item, parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull IdentityPickerAdapter.PickerViewHolder holder, int position) {
			// For three identities the rows run 0 to 4: rows 0 and 4 are blank and rows 1 to 3
			// show identities 0 to 2.
			if (position == 0 || position == identities.size() + 1) {
				holder.nameView.setText("");
			} else {
				holder.nameView.setText(identities.get(position - 1).getName());
			}
		}

		@Override
		public int getItemCount() {
			return identities.size() + 2;
		}

		public class PickerViewHolder extends RecyclerView.ViewHolder {
			public TextView nameView;
			public PickerViewHolder(@NonNull View itemView) {
				super(itemView);
				nameView = itemView.findViewById(R.id.tv_picker_name);
			}
		}
	}
}
