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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerMerchantLabelListVo;
import com.valdetix.mcd.vo.manager.ManagerSingleItemVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择商户标签dialog
 * Bottom sheet listing the merchant labels from one request. Tapping a row checks it, and confirm
 * reports the checked label's id and name.
 */
public class SelectMerchantLabelDialog extends Dialog {

	@BindView(R.id.iv_close)
	public ImageView iv_close;
	@BindView(R.id.rv_label_list)
	public RecyclerView rv_labelList;
	@BindView(R.id.load_data)
	public LoadDataProgress loadData;
	@BindView(R.id.btn_sure)
	public Button btn_sure;

	private Context context;
	private boolean showAll;
	/**
	 * Id of the checked label. May be null, in which case no label is checked until a row is
	 * tapped; with showAll the leading "全部标签" row (id "") counts as checked.
	 */
	private String selectedId;
	private OnSelectSureListener sureListener;

	private List<ManagerSingleItemVo> labels;
	private LabelListAdapter labelAdapter;
	private LabelListHandler requestHandler;

	public SelectMerchantLabelDialog(@NonNull Context context, int themeResId, boolean showAll) {
		this(context, themeResId, showAll, null);
	}

	public SelectMerchantLabelDialog(@NonNull Context context, int themeResId, boolean showAll, String selectedId) {
		super(context, themeResId);
		this.context = context;
		this.showAll = showAll;
		this.selectedId = selectedId;
	}

	private void onCloseClick(View view) {
		// hide() keeps the loaded list and the checked row for the next show.
		this.hide();
	}

	private void onSureClick(View view) {
		confirmSelection();
	}

	private void retryLoad() {
		requestLabelList();
	}

	private void requestLabelList() {
		loadData.show();
		// Sends no parameters, and the whole list arrives in one response.
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_MERCHANT_LABEL_LIST, requestHandler, new HashMap<>());
	}

	private void initViews() {
		requestHandler = new LabelListHandler();
		labels = new ArrayList<>();

		labelAdapter = new LabelListAdapter();
		rv_labelList.setAdapter(labelAdapter);

		iv_close.setOnClickListener(this::onCloseClick);
		btn_sure.setOnClickListener(this::onSureClick);

		requestLabelList();
	}

	/**
	 * Reports the row whose id equals selectedId. With nothing checked (no id given and no row
	 * tapped, or a list still loading) a toast asks for a choice and the dialog stays open.
	 */
	private void confirmSelection() {
		ManagerSingleItemVo selectedItem = null;
		for (ManagerSingleItemVo item : labels) {
			if (isSelected(item)) {
				selectedItem = item;
				break;
			}
		}
		if (selectedItem == null) {
			PublicUtil.initToast(context, "请选择商户标签");
			return;
		}
		if (sureListener != null) {
			sureListener.onSure(selectedItem.getId(), selectedItem.getName());
		}
		this.hide();
	}

	private boolean isSelected(ManagerSingleItemVo item) {
		// The "all" row has id "", so an empty selectedId checks it; null checks nothing.
		return selectedId != null && selectedId.equals(item.getId());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_merchant_label);
		ButterKnife.bind(this);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Fixed height of 420dp, converted to pixels; the same height as the statistics filter
		// dialog it is opened from.
		params.height = PublicUtil.dip2px(420.0F);
		this.getWindow().setAttributes(params);
		dialogWindow.setGravity(Gravity.BOTTOM);

		initViews();
	}

	/**
	 * Checks the leading "全部标签" row again (id ""). May be called before the dialog was ever
	 * shown, when its views are not bound yet.
	 */
	public void reset() {
		selectedId = "";
		if (labelAdapter != null) {
			labelAdapter.notifyDataSetChanged();
			rv_labelList.scrollToPosition(0);
		}
	}

	public void setOnSelectSureListener(OnSelectSureListener sureListener) {
		this.sureListener = sureListener;
	}

	public interface OnSelectSureListener {
		void onSure(String id, String name);
	}

	public class LabelListHandler extends RequestHandler {
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					loadData.hidden();
					ManagerMerchantLabelListVo vo = getResponse(msg, ManagerMerchantLabelListVo.class, "商户标签列表获取失败");
					if (vo.getRetFlag() != 1) {
						loadData.showError();
						loadData.setInterfaceRef(SelectMerchantLabelDialog.this::retryLoad);
						return;
					}
					labels.clear();
					if (vo.getLabelList() != null) {
						labels.addAll(vo.getLabelList());
					}
					if (showAll) {
						ManagerSingleItemVo allItem = new ManagerSingleItemVo();
						allItem.setId("");
						allItem.setName("全部标签");
						// An empty id stands for every label.
						labels.add(0, allItem);
						// With no label given, the "all" row starts checked.
						if (StringUtil.isNull(selectedId)) {
							selectedId = "";
						}
					}
					labelAdapter.notifyDataSetChanged();
					if (StringUtil.isNotNull(selectedId)) {
						// Brings the checked row into view; stays at the top when no id matches.
						for (int i = 0; i < labels.size(); i++) {
							if (isSelected(labels.get(i))) {
								rv_labelList.scrollToPosition(i);
								break;
							}
						}
					}
					break;
			}
		}
	}

	/**
	 * One system_region_item row per label: the checked row has the main colour and a visible
	 * check mark.
	 */
	public class LabelListAdapter extends RecyclerView.Adapter<LabelListAdapter.LabelViewHolder> {

		@NonNull
		@Override
		public LabelListAdapter.LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.system_region_item, parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull LabelListAdapter.LabelViewHolder holder, int position) {
			ManagerSingleItemVo item = labels.get(position);
			boolean checked = isSelected(item);
			holder.titleView.setText(item.getName());
			holder.titleView.setTextColor(ContextCompat.getColor(context, checked ? R.color.main : R.color.content));
			holder.checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
			holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
		}

		private void onItemClick(int position) {
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			// One tap clears the previous choice, since rows are checked by id.
			selectedId = labels.get(position).getId();
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			return labels.size();
		}

		public class LabelViewHolder extends RecyclerView.ViewHolder {
			public TextView titleView;
			public ImageView checkView;

			public LabelViewHolder(@NonNull View itemView) {
				super(itemView);
				titleView = itemView.findViewById(R.id.tv_title);
				checkView = itemView.findViewById(R.id.iv_check);
			}
		}
	}
}
