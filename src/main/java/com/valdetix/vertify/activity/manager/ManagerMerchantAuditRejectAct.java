/*
 * Collects a rejection reason for one merchant application and submits it. The id comes from the
 * launching intent. submitReject checks the trimmed text, shows the loading dialog and sends the
 * request, and RejectResultHandler dismisses the dialog and reads the reply. Only on a success
 * flag of 1 does it broadcast a merchant update, set RESULT_OK and finish; otherwise the page
 * stays open and shows the server's message.
 */
package com.valdetix.vertify.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

public class ManagerMerchantAuditRejectAct extends AppBaseAct {

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;
	@BindView(R.id.et_reject_content)
	public EditText et_rejectContent;
	@BindView(R.id.btn_save)
	public TranslucentButton btn_save;

	public RejectResultHandler requestHandler;
	public String merchantId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_merchant_audit_reject);
		ButterKnife.bind(this);

		// Read with the literal "merchantId", the same text as
		// ManagerMerchantAuditAct.PARAMS_KEY_MERCHANT_ID, which is the key used when this page is
		// started.
		merchantId = getIntent().getStringExtra("merchantId");
		initView();
	}

	public final void initView() {
		requestHandler = new RejectResultHandler();
		// The dialog must exist before submitReject shows it and before the handler dismisses it.
		loadDialog = createLoadingDialog(R.string.loaddata);

		navigationBar.setLeftButtonClickListener(v -> onBackClick(v));
		btn_save.setOnSubmitListener(v -> onSubmitClick(v));
	}

	private void onBackClick(View v) {
		// Finishing from the back button sets no result, so the audit page that started this one
		// stays open.
		finish();
	}

	private void onSubmitClick(View v) {
		submitReject();
	}

	/**
	 * 拒绝商家申请
	 */
	public final void submitReject() {
		// 检测是否填写
		String rejectContent = et_rejectContent.getText().toString().trim();
		// The text is trimmed before StringUtil.isNull checks it and before it is sent. When the
		// check flags it, a toast asks for a reason and no request goes out.
		if (StringUtil.isNull(rejectContent)) {
			PublicUtil.initToast(mContext, "请输入驳回原因");
			return;
		}

		// 提交拒绝申请
		loadDialog.show();
		Map<String, Object> params = new HashMap<>();
		params.put("merchantId", merchantId);
		params.put("rejectContent", rejectContent);

		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_REJECT_MERCHANT_APPLY, requestHandler, params);
	}


	/**
	 * 拒绝申请的提交结果
	 */
	public class RejectResultHandler extends RequestHandler {

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				// The dialog is dismissed before the reply is checked, so it closes on failure as
				// well as on success.
				loadDialog.dismiss();

				// The third argument gives getResponse a failure text specific to this request.
				BaseVo response = getResponse(msg, BaseVo.class, "驳回失败");

				// 如果返回错误信息，显示Toast
				if (response.getRetFlag() != 1) {
					PublicUtil.initToast(mContext, response.getRetMsg());
					return;
				}

				PublicUtil.initToast(mContext, "驳回成功");

				// 发送商户更新广播
				Intent intent = new Intent("com.valdetix.app.merchant.update");
				// The broadcast goes out before the result is set and the page finishes, so
				// receivers of this action are told about the change even though this page is
				// closing.
				sendBroadcast(intent);

				// 返回成功结果并关闭页面
				setResult(Activity.RESULT_OK);
				// RESULT_OK is set just before this call, and that result makes
				// ManagerMerchantAuditAct close itself in turn.
				finish();
			}
		}
	}

}
