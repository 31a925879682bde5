/*
 * Creates or edits one contact address and submits it to the server. With no contactInfo extra it
 * starts a new entry; otherwise it fills the form from the entry passed in. Edits collect in
 * editingAddress: the region comes from SelectRegionDialog's confirm callback, the default flag
 * from taps on ll_default, and the text fields are read when save is pressed. submitAddress checks
 * the fields and sends them through WebServicePool. On success AddressSaveResponseHandler finishes
 * with RESULT_OK, which makes ContactAddressAct reload its list.
 */
package com.valdetix.vertify.activity.member;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valdetix.mcd.vo.member.MemberContactItemVo;
import com.valdetix.mcd.widget.dialog.SelectRegionDialog;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

public class ContactAddressEditAct extends AppBaseAct implements View.OnClickListener {

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;
	@BindView(R.id.et_contact_name)
	public EditText et_contactName;
	@BindView(R.id.et_contact_phone)
	public EditText et_contactPhone;
	@BindView(R.id.ll_contact_area)
	public LinearLayout ll_contactArea;
	@BindView(R.id.tv_contact_region)
	public TextView tv_contactRegion;
	@BindView(R.id.et_contact_address)
	public EditText et_contactAddress;
	@BindView(R.id.ll_default)
	public LinearLayout ll_default;
	@BindView(R.id.iv_default)
	public ImageView iv_default;
	@BindView(R.id.btn_save)
	public TranslucentButton btn_save;

	/**
	 * The entry being edited. It keeps the region ids and the default flag between taps, and every
	 * submitted parameter is read from it.
	 */
	public MemberContactItemVo editingAddress;
	public AddressSaveResponseHandler responseHandler;
	/**
	 * Created on first use and reused afterwards, so the picker keeps its last selection.
	 */
	public SelectRegionDialog regionDialog;

	public AlignRightTextFocusChangeListener focusListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_modify);
		ButterKnife.bind(this);

		// Same key as ContactAddressAct.PARAMS_KEY_CONTACT_INFO; null when the screen is opened
		// from the add button.
		editingAddress = (MemberContactItemVo) getIntent().getSerializableExtra("contactInfo");

		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismisses the dialog so it is not left showing once the activity is gone.
		if (null != regionDialog) {
			regionDialog.dismiss();
			regionDialog = null;
		}
	}

	/**
	 * 初始化视图
	 */
	public final void initViews() {
		responseHandler = new AddressSaveResponseHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);

		ll_contactArea.setOnClickListener(this::onRegionClicked);
		ll_default.setOnClickListener(this);
		btn_save.setOnSubmitListener(this::onSaveClicked);

		if (null == editingAddress) {
			editingAddress = new MemberContactItemVo();
			editingAddress.setId("");
			// A new entry starts as not default.
			editingAddress.setIsDefault("0");
			navigationBar.setTitleAndLeftButtonClickListener("新增地址", this::onCreateModeBack);
		} else {
			fillFields();
			navigationBar.setTitleAndLeftButtonClickListener("编辑地址", this::onEditModeBack);
		}

		focusListener = new AlignRightTextFocusChangeListener();
		et_contactName.setOnFocusChangeListener(focusListener);
		et_contactPhone.setOnFocusChangeListener(focusListener);
		et_contactAddress.setOnFocusChangeListener(focusListener);
	}

	private void onCreateModeBack(View view) {
		finish();
	}

	private void onEditModeBack(View view) {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_default: // 默认地址
				// Toggles between "1" and "0". Any stored value other than "1" counts as not
				// default and becomes "1".
				editingAddress.setIsDefault("1".equals(editingAddress.getIsDefault()) ? "0" : "1");
				iv_default.setBackgroundResource("1".equals(editingAddress.getIsDefault()) ? R.drawable.icon_radio_checked : R.drawable.icon_radio);
				break;
		}
	}

	/**
	 * 地址保存请求回调处理类
	 */
	public class AddressSaveResponseHandler extends RequestHandler {
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 1:
					loadDialog.dismiss();

					BaseVo baseVo = getResponse(msg, BaseVo.class);
					// On failure the screen stays open with the input intact, so the user can save
					// again.
					if (baseVo.getRetFlag() != 1) {
						PublicUtil.initToast(mContext, baseVo.getRetMsg());
						return;
					}

					// Sets RESULT_OK without data; ContactAddressAct only reloads its list in
					// response.
					setResult(RESULT_OK);
					finish();
					break;
				default: break;
			}
		}
	}

	/**
	 * 保存地址请求
	 */
	public final void submitAddress() {
		// Each field is trimmed and written into editingAddress before it is checked. The checks
		// run in order (name, phone, region, detail address), only the first missing field is
		// reported, and fields checked before it are already updated.
		editingAddress.setUserName(et_contactName.getText().toString().trim());
		if (StringUtil.isNull(editingAddress.getUserName())) {
			PublicUtil.initToast(mContext, "请填写收件人姓名");
			return;
		}
		editingAddress.setContactPhone(et_contactPhone.getText().toString().trim());
		if (StringUtil.isNull(editingAddress.getContactPhone())) {
			PublicUtil.initToast(mContext, "请填写收件人手机号码");
			return;
		}
		// The region has no text field: areaId comes only from the region picker's confirm
		// callback or from the entry passed in.
		if (StringUtil.isNull(editingAddress.getAreaId())) {
			PublicUtil.initToast(mContext, "请选择地区");
			return;
		}
		editingAddress.setAddress(et_contactAddress.getText().toString().trim());
		if (StringUtil.isNull(editingAddress.getAddress())) {
			PublicUtil.initToast(mContext, "请填写详情地址");
			return;
		}

		loadDialog.show();
		Map<String, Object> params = new HashMap<>();
		// The id is empty for a new entry and holds the existing id when editing; both cases use
		// the same EDIT_ADDRESS request.
		params.put("id",editingAddress.getId());
		params.put("provinceId",editingAddress.getProvinceId());
		params.put("cityId",editingAddress.getCityId());
		params.put("areaId",editingAddress.getAreaId());
		params.put("address",editingAddress.getAddress());
		params.put("userName",editingAddress.getUserName());
		params.put("contactPhone",editingAddress.getContactPhone());
		params.put("isDefault",editingAddress.getIsDefault());
		// Request code 1 is the msg.what that AddressSaveResponseHandler handles.
		WebServicePool.doRequest(1, InterfaceConstant.EDIT_ADDRESS, responseHandler, params);
	}

	/**
	 * 填充需要的字段信息
	 */
	public final void fillFields() {
		et_contactName.setText(editingAddress.getUserName());
		et_contactPhone.setText(editingAddress.getContactPhone());
		tv_contactRegion.setText(editingAddress.getAddressName());
		et_contactAddress.setText(editingAddress.getAddress());
		// Only the region name is shown. The province, city and area ids stay in editingAddress
		// until the picker changes them.
		iv_default.setBackgroundResource("1".equals(editingAddress.getIsDefault()) ? R.drawable.icon_radio_checked : R.drawable.icon_radio);
	}

	private void onSaveClicked(View view) {
		submitAddress();
	}

	private void onRegionClicked(View view) {
		showRegionDialog();
	}

	/**
	 * 显示地区选择dialog
	 */
	public final void showRegionDialog() {
		if (null == regionDialog) {
			regionDialog = new SelectRegionDialog(this, R.style.bottom_dialog);
			regionDialog.setOnRegionPickerSureListener(new SelectRegionDialog.OnRegionPickerSureListener() {
				@Override
				public void onSureClick(String addressName, String provinceId, String cityId, String areaId) {
					// The visible name and all three ids are updated together, so the submitted
					// ids match the shown name.
					tv_contactRegion.setText(addressName);
					editingAddress.setAddressName(addressName);
					editingAddress.setProvinceId(provinceId);
					editingAddress.setCityId(cityId);
					editingAddress.setAreaId(areaId);
				}
			});
			// The stored region is preselected only when the dialog is first built; later openings
			// keep what the dialog last held.
			if (StringUtil.isNotZero(editingAddress.getAreaId())) {
				regionDialog.setRegionSelectedData(editingAddress.getProvinceId(), editingAddress.getCityId(), editingAddress.getAreaId());
			}
		}
		regionDialog.show();
	}
}
