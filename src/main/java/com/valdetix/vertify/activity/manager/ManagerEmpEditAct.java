/*
 * Lets a user create a new administrator or edit one passed in the launching intent, then send it
 * to the server. onCreate binds the views and reads the optional item, and initViews fills the
 * form and wires the clicks. The role dialog writes its choice into the shared emp object, and
 * saveEmp checks the form and copies it into that same object before posting it. SaveHandler gets
 * the reply and, on success, returns RESULT_OK to the caller and closes the screen.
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
import com.valdetix.mcd.vo.manager.ManagerEmpItemVo;
import com.valdetix.mcd.widget.dialog.SelectRoleDialog;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增/编辑管理员
 */
public class ManagerEmpEditAct extends AppBaseAct {

	/**
	 * Intent extra key under which the caller passes a serializable ManagerEmpItemVo; when the
	 * extra is absent, the screen adds a new administrator.
	 */
	public static final String PARAMS_KEY_EMP_INFO = "empInfo";

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;
	@BindView(R.id.et_emp_phone)
	public EditText et_empPhone;
	@BindView(R.id.et_emp_name)
	public EditText et_empName;
	@BindView(R.id.ll_role)
	public LinearLayout ll_role;
	@BindView(R.id.tv_role_name)
	public TextView tv_roleName;
	@BindView(R.id.btn_save)
	public TranslucentButton btn_save;

	/**
	 * Form state shared by binding, role selection and saving; it is never null once bindEmpInfo
	 * has run.
	 */
	public ManagerEmpItemVo emp;
	public SelectRoleDialog roleDialog;

	public AlignRightTextFocusChangeListener focusListener;
	public SaveHandler saveHandler;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_emp_edit);
		ButterKnife.bind(this);
		// Null when the screen is launched without the extra, which bindEmpInfo treats as add
		// mode.
		emp = (ManagerEmpItemVo)getIntent().getSerializableExtra(PARAMS_KEY_EMP_INFO);
		initViews();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// A dialog still open when the activity is destroyed is dismissed here, so it does not
		// outlive its window.
		if(roleDialog != null) {
			roleDialog.dismiss();
			roleDialog = null;
		}
	}

	private void onBackClick(View v) {
		finish();
	}

	private void onRoleClick(View v) {
		showRoleDialog();
	}

	private void onSaveClick(View v) {
		saveEmp();
	}

	public final void initViews() {
		saveHandler = new SaveHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);
		// Must run before the title line below, because it replaces a null emp with an empty one
		// whose id that line then reads.
		bindEmpInfo();
		// The title is chosen by whether StringUtil.isZero treats the id as zero, so a newly
		// created item gets the add title.
		navigationBar.setTitleAndLeftButtonClickListener(StringUtil.isZero(emp.getId()) ? "新增管理员" : "编辑管理员"
				, (v) -> onBackClick(v));
		focusListener = new AlignRightTextFocusChangeListener();
		et_empName.setOnFocusChangeListener(focusListener);
		et_empPhone.setOnFocusChangeListener(focusListener);
		ll_role.setOnClickListener((v) -> onRoleClick(v));
		btn_save.setOnSubmitListener((v) -> onSaveClick(v));
	}

	/**
	 * 绑定管理员信息
	 */
	public final void bindEmpInfo() {
		// In add mode every field stays editable and blank.
		if(emp == null) {
			emp = new ManagerEmpItemVo();
			return;
		}
		//不能修改手机号
		et_empPhone.setFocusable(false);
		et_empPhone.setEnabled(false);
		et_empPhone.setText(emp.getPhone());
		et_empName.setText(emp.getName());
		tv_roleName.setText(emp.getRoleName());
	}

	/**
	 * 保存管理员信息
	 */
	public final void saveEmp() {
		//验证手机号
		emp.setPhone(et_empPhone.getText().toString().trim());
		if(StringUtil.isNull(emp.getPhone())) {
			PublicUtil.initToast(mContext, "请输入管理员手机号");
			return;
		}
		//验证用户名
		emp.setName(et_empName.getText().toString().trim());
		if(StringUtil.isNull(emp.getName())) {
			PublicUtil.initToast(mContext, "请输入管理员名称");
			return;
		}
		// The check runs on the trimmed text, so " A " becomes "A" and is rejected, while "AB"
		// passes.
		if(emp.getName().length() < 2) {
			PublicUtil.initToast(mContext, "请输入至少2位管理员名称");
			return;
		}
		//角色不能为空
		if(StringUtil.isZero(emp.getRoleId())) {
			PublicUtil.initToast(mContext, "请选择角色");
			return;
		}

		//调用添加或编辑管理员接口
		loadDialog.show();
		Map<String, Object> params = new HashMap<>();
		// One endpoint handles both add and edit; for a new item the id is whatever the empty
		// ManagerEmpItemVo holds.
		params.put("id", emp.getId());
		params.put("phone", emp.getPhone());
		params.put("nickName", emp.getName());
		params.put("roleId", emp.getRoleId());
		// Request code 1 must match the case in SaveHandler, which also dismisses the loading
		// dialog shown above.
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_ADD_OR_EDIT_ADMIN, saveHandler, params);
	}

	/**
	 * 显示选择角色弹窗
	 */
	public final void showRoleDialog() {
		// The dialog is built once and reused, so its listener is registered only once.
		if(roleDialog == null) {
			roleDialog = new SelectRoleDialog(mContext, R.style.bottom_dialog);
			roleDialog.setOnSelectSureListener((roleId, roleName) -> {
				setRole(roleId, roleName);
			});
		}
		roleDialog.show();
	}

	private void setRole(String roleId, String roleName) {
		//选择角色,设置参数值
		emp.setRoleId(roleId);
		emp.setRoleName(roleName);
		tv_roleName.setText(roleName);
	}

	public class SaveHandler extends RequestHandler {

		@Override public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				case 1:
					loadDialog.dismiss();
					BaseVo resVo = this.getResponse(msg, BaseVo.class);
					// Any flag other than 1 keeps the screen open and shows the server's message,
					// so the user can correct the form and retry.
					if(resVo.getRetFlag() != 1) {
						PublicUtil.initToast(mContext, resVo.getRetMsg());
						return;
					}
					// The list fragment reloads only when it receives RESULT_OK.
					setResult(RESULT_OK);
					finish();
					break;
			}
		}


	}
}
