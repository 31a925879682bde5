/*
 * Bottom sheet that loads employee entries from the server and lets the user tick up to ten of
 * them. The constructor turns the incoming comma-separated ids into a set. initViews creates
 * EmpListHandler and sends one request, and the handler stores the response in empListVo.
 * showEmpList then shows an error with retry or an empty tip, or it pre-ticks the matching items
 * and builds the adapter. Ticks live on the item objects themselves; confirmSelection collects
 * them into a comma-joined id string and a slash-joined name string for the listener.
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
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerEmpItemVo;
import com.valdetix.mcd.vo.manager.ManagerEmpListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.vertify.activity.manager.adapter.ManagerEmpListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 员工（管理商务）选择弹窗。
 */
public class SelectEmpDialog extends Dialog {

	/**
	 * 员工选择确认回调。
	 */
	public static interface OnSelectSureListener {
		// id: 编码1,编码2
		// name: 员工1/员工2
		void onSure(String id, String name);
	}

	// 当前弹窗上下文
	public Context context;
	// 已选中的员工ID集合
	public Set<String> selectedIds;
	// 选择确认回调
	public OnSelectSureListener sureListener;

	// 管理商务列表和数据适配
	public ManagerEmpListVo empListVo;
	public ManagerEmpListAdapter adapter;
	public EmpListHandler handler;

	@BindView(R.id.iv_close)
	public ImageView iv_close;
	@BindView(R.id.ll_emp_list)
	public PullDownListView ll_empList;
	@BindView(R.id.data_tips)
	public LoadDataTips dataTips;
	@BindView(R.id.load_data)
	public LoadDataProgress loadData;
	@BindView(R.id.btn_sure)
	public Button btn_sure;

	public SelectEmpDialog(@NonNull Context context, int themeResId, String ids) {
		super(context, themeResId);
		this.context = context;
		// The set stays null when no ids are given, and showEmpList checks for that before
		// pre-ticking; splitting "a,b,a" gives the set {a, b}, so duplicates collapse.
		if(StringUtil.isNotNull(ids)) {
			this.selectedIds = Stream.of(ids.split(",")).collect(Collectors.toSet());
		}
	}

	// 【弹窗初始化】
	// 创建弹窗视图。
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_emp);
		ButterKnife.bind(this);

		// 弹窗窗口配置（底部弹出全宽）
		Window window = this.getWindow();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = (int) (YYGYConstants.screenHeight * 0.8);
		getWindow().setAttributes(params);
		window.setGravity(Gravity.BOTTOM);

		initViews();
	}

	// 【视图初始化】
	// 初始化元素，并发起员工请求。
	public final void initViews() {
		// The handler must exist before the request, because the response is delivered to it.
		handler = new EmpListHandler();
		iv_close.setOnClickListener(this::onCloseClick);
		btn_sure.setOnClickListener(this::onSureClick);
		loadData.show();
		requestEmpList();
	}

	// 【数据加载】
	// 发起员工请求。
	public final void requestEmpList() {
		Map<String, Object> map = new HashMap<>();
		map.put("currPage", 1);
		map.put("pageSize", 50); // 每页50
		// Request code 1 is the one EmpListHandler acts on. Only page one, with at most 50
		// entries, is requested, and setupAdapter turns footer loading off, so the list shows no
		// more than that.
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_ADMIN_LIST, handler, map);
	}

	// 【回调处理】
	// 设置选择确认回调。
	public void setOnSelectSureListener(OnSelectSureListener listener) {
		this.sureListener = listener;
	}

	// 【事件处理】
	// 关闭弹窗。
	private void onCloseClick(View view) {
		hide();
	}

	// 【事件处理】
	// 确认选择。
	private void onSureClick(View view) {
		confirmSelection();
	}

	// 【状态更新】
	// 刷新列表。
	private void reloadEmpList() {
		loadData.show();
		requestEmpList();
	}

	// 【数据构建】
	// 是否为选中项目。
	private void markChecked(ManagerEmpItemVo vo) {
		vo.setChecked(selectedIds.contains(vo.getId()));
	}

	// 【提交】
	// 将已选中商务通过回调返回。
	public final void confirmSelection() {
		// The same prompt covers both a missing or empty list and a list with nothing ticked.
		if(empListVo == null || ListUtil.isEmpty(empListVo.getAdminList())) {
			PublicUtil.initToast(context, "请选择分管商务");
			return;
		}
		List<ManagerEmpItemVo> selectedVos = empListVo.getAdminList().stream()
			.filter(ManagerEmpItemVo::isChecked)
			.collect(Collectors.toList());

		if(ListUtil.isEmpty(selectedVos)) {
			PublicUtil.initToast(context, "请选择分管商务");
			return;
		}

		if(sureListener != null) {
			String ids = selectedVos.stream().map(ManagerEmpItemVo::getId).collect(Collectors.joining(","));
			String name = selectedVos.stream().map(ManagerEmpItemVo::getName).collect(Collectors.joining("/"));
			sureListener.onSure(ids, name);
		}
		// Unlike the close icon, which only hides the dialog, a confirmed choice dismisses it.
		dismiss();
	}

	// 【列表渲染】
	// 设置适配器。
	public final void setupAdapter() {
		ll_empList.setLoadEndView(null);
		ll_empList.setFootCanLoad(false);
		adapter = new ManagerEmpListAdapter(context, empListVo.getAdminList(), 2);
		ll_empList.setAdapter(adapter);
		// The cap is checked only before ticking. With 9 ticked, tapping an unticked item makes
		// 10. With 10 ticked, the next unticked tap shows the toast and changes nothing. Unticking
		// is never blocked.
		adapter.setOnEmpItemCheckListener(position -> {
			ManagerEmpItemVo vo = empListVo.getAdminList().get(position);
			if(!vo.isChecked()) {
				long activeSelected = empListVo.getAdminList().stream().filter(ManagerEmpItemVo::isChecked).count();
				if(activeSelected >= 10) {
					PublicUtil.initToast(context, "最多选择10个分管商务");
					return;
				}
			}

			vo.setChecked(!vo.isChecked());
			adapter.notifyDataSetChanged();
		});
	}

	// 【列表渲染】
	// 渲染员工列表。
	public final void showEmpList() {
		// 员工列表获取失败，显示错误并允许重新加载
		if(empListVo.getRetFlag() != 1) {
			loadData.showError();
			loadData.setInterfaceRef(this::reloadEmpList);
			return;

			// 员工列表为空，显示空提示
		} else if(ListUtil.isEmpty(empListVo.getAdminList())) {
			dataTips.setVisibility(View.VISIBLE);
			return;

			// 标记入参选中项
		} else if(selectedIds != null) {
			// Items whose id is in the incoming set start ticked; ids that are not in the list are
			// simply ignored.
			empListVo.getAdminList().stream().forEach(this::markChecked);
		}

		dataTips.setVisibility(View.GONE);
		setupAdapter();
	}

	// 【网络响应】
	// 处理员工请求响应结果。
	public class EmpListHandler extends RequestHandler {

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					loadData.hidden();
					// The response replaces empListVo entirely, so ticks from an earlier load are
					// not carried over, and a reload starts again from the incoming ids.
					ll_empList.onFootRefreshComplete(); // 重置加载状态
					empListVo = getResponse(msg, ManagerEmpListVo.class);
					showEmpList();
					break;
			}
		}
	}
}
