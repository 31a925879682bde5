/*
 * Lets a manager add a new platform company or edit an existing one. onCreate takes an optional
 * ManagerBranchDetailVo from the intent, and fillForm either copies it into the fields or creates
 * an empty one. The region and member dialogs write their picks straight into that same object.
 * submitBranch copies the text fields into the object and checks the required values in order,
 * stopping with a toast at the first one that fails. It then sends one request, and SaveHandler
 * turns the reply into RESULT_OK plus finish, or into a toast. An id that StringUtil.isZero
 * accepts marks the new-company case.
 */
package com.valdetix.vertify.activity.manager;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.AlignRightTextFocusChangeListener;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.manager.ManagerBranchDetailVo;
import com.valdetix.mcd.widget.dialog.SelectEmpDialog;
import com.valdetix.mcd.widget.dialog.SelectRegionDialog;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增或编辑平台公司
 */
public class ManagerBranchEditAct extends AppBaseAct {

	/**
	 * Intent extra key for a serializable ManagerBranchDetailVo; without it the screen works in
	 * create mode, as when ManagerBranchListAct opens it for adding.
	 */
	public static final String PARAMS_KEY_BRANCH_INFO = "branchInfo";

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;
	@BindView(R.id.et_branch_title)
	public EditText et_branchTitle;
	@BindView(R.id.et_branch_phone)
	public EditText et_branchPhone;
	@BindView(R.id.ll_branch_region)
	public LinearLayout ll_branchRegion;
	@BindView(R.id.tv_branch_region)
	public TextView tv_branchRegion;
	@BindView(R.id.et_branch_address)
	public EditText et_branchAddress;
	@BindView(R.id.ll_admin)
	public LinearLayout ll_admin;
	@BindView(R.id.et_admin_phone)
	public EditText et_adminPhone;
	@BindView(R.id.ll_branch_manager)
	public LinearLayout ll_branchManager;
	@BindView(R.id.tv_branch_manager)
	public TextView tv_branchManager;
	@BindView(R.id.btn_save)
	public TranslucentButton btn_save;

	/**
	 * One model shared by the form, both dialog callbacks and submitBranch; after fillForm it is
	 * never null.
	 */
	public ManagerBranchDetailVo branchDetail;
	/**
	 * Built on the first click and kept, so later opens reuse the same picker; dismissed and
	 * dropped in onDestroy.
	 */
	public SelectRegionDialog regionDialog;
	public SelectEmpDialog empDialog;

	public SaveHandler saveHandler;
	public AlignRightTextFocusChangeListener alignRightListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_branch_edit);
		ButterKnife.bind(this);
		// May be null; fillForm replaces null with an empty object before anything reads it.
		this.branchDetail = (ManagerBranchDetailVo) getIntent().getSerializableExtra(PARAMS_KEY_BRANCH_INFO);
		setupViews();
	}

	public final void setupViews() {
		saveHandler = new SaveHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);
		// fillForm must run before the title line, because that line calls getId() on
		// branchDetail, which is null here in create mode.
		fillForm();
		navigationBar.setTitleAndLeftButtonClickListener(StringUtil.isZero(branchDetail.getId()) ? "新增平台公司" : "编辑平台公司", v -> onBackClick(v));
		btn_save.setOnSubmitListener(v -> onSaveClick(v));
		ll_branchRegion.setOnClickListener(v -> onRegionClick(v));
		ll_branchManager.setOnClickListener(v -> onManagerClick(v));
		// One listener instance is shared by all four text fields.
		alignRightListener = new AlignRightTextFocusChangeListener();
		et_branchTitle.setOnFocusChangeListener(alignRightListener);
		et_branchPhone.setOnFocusChangeListener(alignRightListener);
		et_branchAddress.setOnFocusChangeListener(alignRightListener);
		et_adminPhone.setOnFocusChangeListener(alignRightListener);
	}

	private void onRegionClick(View v) {
		showRegionDialog();
	}

	private void onSaveClick(View v) {
		submitBranch();
	}

	private void onManagerClick(View v) {
		showEmpDialog();
	}

	private void onBackClick(View v) {
		finish();
	}

	/**
	 * In edit mode only the display texts come from the model; region and member ids stay in
	 * branchDetail and are never read back from these views.
	 */
	public final void fillForm() {
		if (this.branchDetail == null) {
			this.branchDetail = new ManagerBranchDetailVo();
		} else {
			// 编辑已有平台公司时隐藏管理员手机号输入
			ll_admin.setVisibility(View.GONE);
			et_branchTitle.setText(this.branchDetail.getName());
			et_branchPhone.setText(this.branchDetail.getPhone());
			tv_branchRegion.setText(this.branchDetail.getAddressName());
			et_branchAddress.setText(this.branchDetail.getAddress());
			tv_branchManager.setText(this.branchDetail.getManageMemberStr());
		}
	}

	/**
	 * Dismisses any dialog that was opened, so none is left showing once the activity is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (regionDialog != null) {
			regionDialog.dismiss();
			regionDialog = null;
		}
		if (empDialog != null) {
			empDialog.dismiss();
			empDialog = null;
		}
	}

	/**
	 * Text fields are copied into branchDetail before each check, so a failed check still leaves
	 * the earlier trimmed values stored in the model.
	 */
	public final void submitBranch() {
		// 校验
		this.branchDetail.setName(et_branchTitle.getText().toString().trim());
		if (StringUtil.isNull(branchDetail.getName())) {
			PublicUtil.initToast(mContext, "请输入平台公司名称");
			return;
		}

		this.branchDetail.setPhone(et_branchPhone.getText().toString().trim());
		if (StringUtil.isNull(branchDetail.getPhone())) {
			PublicUtil.initToast(mContext, "请输入联系人手机号码");
			return;
		}

		// The region has no text field; only a pick in the region dialog sets areaId, so the model
		// is checked directly.
		if (StringUtil.isZero(branchDetail.getAreaId())) {
			PublicUtil.initToast(mContext, "请选择平台公司地区");
			return;
		}

		this.branchDetail.setAddress(et_branchAddress.getText().toString().trim());
		if (StringUtil.isNull(branchDetail.getAddress())) {
			PublicUtil.initToast(mContext, "请输入平台公司详情地址");
			return;
		}

		// The admin phone is not stored in the model and is required only when the id is zero,
		// since fillForm hides this field when editing.
		String adminPhone = et_adminPhone.getText().toString().trim();
		if (StringUtil.isZero(branchDetail.getId()) && StringUtil.isNull(adminPhone)) {
			PublicUtil.initToast(mContext, "请输入平台公司管理员手机号");
			return;
		}

		// Member ids are set only through the member dialog's onSure, so an untouched new form
		// stops here.
		if (StringUtil.isNull(branchDetail.getManageMemberIds())) {
			PublicUtil.initToast(mContext, "请选择平台公司分管商务");
			return;
		}

		// Shown before the request and dismissed in SaveHandler when the reply arrives.
		loadDialog.show();
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("id", branchDetail.getId());
		parameter.put("name", branchDetail.getName());
		parameter.put("phone", branchDetail.getPhone());
		parameter.put("provinceId", branchDetail.getProvinceId());
		parameter.put("cityId", branchDetail.getCityId());
		parameter.put("areaId", branchDetail.getAreaId());
		parameter.put("address", branchDetail.getAddress());
		parameter.put("manageMemberIds", branchDetail.getManageMemberIds());
		// Sent on every submit; when editing it is the text of the hidden field.
		parameter.put("adminPhone", adminPhone);
		// The first argument is 1, the same value SaveHandler checks against msg.what.
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_ADD_BRANCH_COMPANY, saveHandler, parameter);
	}

	public final void showEmpDialog() {
		if (empDialog == null) {
			// The current member ids are passed only at construction; later opens reuse this
			// dialog with whatever was picked last.
			empDialog = new SelectEmpDialog(mContext, R.style.bottom_dialog, branchDetail.getManageMemberIds());
			empDialog.setOnSelectSureListener(new SelectEmpDialog.OnSelectSureListener() {

				@Override
				public void onSure(String memberIds, String memeberStr) {
					tv_branchManager.setText(memeberStr);
					// Both the ids checked by submitBranch and the display string shown by
					// fillForm are kept on the model.
					branchDetail.setManageMemberIds(memberIds);
					branchDetail.setManageMemberStr(memeberStr);
				}
			});
		}
		empDialog.show();
	}

	public final void showRegionDialog() {
		if (regionDialog == null) {
			regionDialog = new SelectRegionDialog(mContext, R.style.bottom_dialog);
			regionDialog.setOnRegionPickerSureListener(new SelectRegionDialog.OnRegionPickerSureListener() {

				@Override
				public void onSureClick(String addressName, String provinceId, String cityId, String areaId) {
					tv_branchRegion.setText(addressName);
					branchDetail.setAddressName(addressName);
					branchDetail.setProvinceId(provinceId);
					branchDetail.setCityId(cityId);
					branchDetail.setAreaId(areaId);
				}
			});
			// The saved region is preselected only when an area is already set, for example when
			// editing; a new form opens the picker without one.
			if (StringUtil.isNotZero(branchDetail.getAreaId())) {
				regionDialog.setRegionSelectedData(branchDetail.getProvinceId(), branchDetail.getCityId(), branchDetail.getAreaId());
			}
		}
		regionDialog.show();
	}

	/**
	 * Handles the save reply on the activity: a retFlag of 1 returns RESULT_OK, which makes
	 * ManagerBranchListAct reload its first page; any other value shows the server's retMsg and
	 * keeps the form open for correction.
	 */
	@SuppressWarnings("HandlerLeak")
	public class SaveHandler extends RequestHandler {

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				loadDialog.dismiss();
				BaseVo vo = getResponse(msg, BaseVo.class);
				if (vo.getRetFlag() == 1) {
					setResult(RESULT_OK);
					finish();
				} else {
					PublicUtil.initToast(mContext, vo.getRetMsg());
				}
			}
		}
	}
}
