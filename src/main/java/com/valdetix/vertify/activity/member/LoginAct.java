/*
 * Runs the SMS-code login screen: the user accepts the agreements, requests a code for a phone
 * number, then submits the phone and code. requestCode and submitLogin check the input, show the
 * loading dialog and send request 1 or 2 through WebServicePool, and the reply comes back to
 * LoginHandler under the same number. A successful code reply starts a 60-second countdown, which
 * sets isCodeSent and blocks new code requests while countdown is above zero. A successful login
 * reply goes to enterHomePage. The agreement dialog appears until it is accepted, and rejecting it
 * or pressing back twice within two seconds ends the process.
 */
package com.valdetix.vertify.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.member.MemberLoginVo;
import com.valdetix.mcd.widget.dialog.AgreementDialog;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.PublicWebView;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 *
 */
public class LoginAct extends AppBaseAct implements View.OnClickListener {

	@BindView(R.id.login_et_phone)
	public EditText et_phone;						// 手机号
	@BindView(R.id.login_et_code)
	public EditText et_code;						// 短信验证码
	@BindView(R.id.login_tv_get_code)
	public TextView tv_getCode;					// 获取短信验证码

	@BindView(R.id.login_btn_submit)
	public Button btn_submit;						// 登录

	@BindView(R.id.login_ll_privacy)
	public LinearLayout ll_privacy;
	@BindView(R.id.login_iv_agree)
	public ImageView iv_agree;
	@BindView(R.id.login_tv_privacy)
	public TextView tv_privacy;
	@BindView(R.id.login_tv_agreement)
	public TextView tv_agreement;

	/**
	 * Created in initView before any request is sent, so replies from both request paths reach
	 * this handler.
	 */
	public LoginHandler requestHandler;
	public CountDownTimer countDownTimer;
	/**
	 * Seconds left before another code may be requested; 0 when no countdown runs, and requestCode
	 * only proceeds at 0.
	 */
	public int countdown;
	/**
	 * Toggled by the privacy row; requestCode and submitLogin both refuse to send while it is
	 * false.
	 */
	public boolean isAgreed;
	public AgreementDialog agreementDialog;

	/**
	 * Set on the first successful code reply and never cleared, so submitLogin accepts a code only
	 * after one has been sent.
	 */
	public boolean isCodeSent = false;
	public final int codeTimeout = 60;		// 验证码超时时间
	/**
	 * 0 until back is first pressed; after that, the time of the last press that showed the exit
	 * hint.
	 */
	public long lastBackPressTime = 0;		// 记录第一次点击time

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_tv_get_code:		// 获取短信验证码
				requestCode();
				break;
			case R.id.login_btn_submit:			// 登录
				submitLogin();
				break;
			case R.id.login_ll_privacy:
				// Flips the agreement state and swaps the radio image with it, so the icon always
				// matches isAgreed.
				isAgreed = !isAgreed;
				iv_agree.setBackgroundResource(isAgreed ? R.drawable.icon_radio_checked : R.drawable.icon_radio);
				break;
			case R.id.login_tv_privacy:
				Intent userAgreementInt = new Intent(mContext, PublicWebView.class);
				userAgreementInt.putExtra("title", "用户协议");
				userAgreementInt.putExtra("urlStr", HQCHApplication.AGREEMENT_URL);
				startActivity(userAgreementInt);
				break;
			case R.id.login_tv_agreement:
				Intent privacyAgreementInt = new Intent(mContext, PublicWebView.class);
				privacyAgreementInt.putExtra("title", "隐私协议");
				privacyAgreementInt.putExtra("urlStr", HQCHApplication.PRIVACY_URL);
				startActivity(privacyAgreementInt);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.purchase_login);
		ButterKnife.bind(this);

		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancelling stops further onTick calls, which would otherwise write to the views of a
		// destroyed activity.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (agreementDialog != null) {
			agreementDialog.dismiss();
			agreementDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second press within 2000 ms of the hint exits. Presses at t=0 and t=1500 exit;
			// presses at t=0 and t=2500 show the hint again and restart the window.
			if (lastBackPressTime == 0 || System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Back is always consumed here; any other key returns false without reaching the
			// superclass.
			return true;
		}
		return false;
	}

	public final void submitLogin() {
		// Checks run in a fixed order and stop at the first failure, each with its own toast:
		// agreement, a non-blank phone, a code already sent, then a trimmed code of exactly six
		// characters.
		if (!isAgreed) {
			PublicUtil.initToast(mContext, "请阅读并同意用户协议与隐私协议");
			return;
		}
		// 检测手机号
		if (StringUtil.isNull(et_phone.getText().toString().trim())) {
			PublicUtil.initToast(mContext, "请填写手机号码");
			return;
		}
		// 检测是否已获取验证码
		if (!isCodeSent) {
			PublicUtil.initToast(mContext, "请获取短信验证码");
			return;
		}
		// 检测短信验证码
		if (StringUtil.isNull(et_code.getText().toString().trim()) || et_code.getText().toString().trim().length() != 6) {
			PublicUtil.initToast(mContext, "请填写6位短信验证码");
			return;
		}
		// 开始登录
		loadDialog.show();
		// Values are trimmed the same way as in the checks, so " 123456 " is sent as 123456, while
		// "12345" is stopped by the length test.
		Map<String, Object> params = new HashMap<>();
		params.put("phone", et_phone.getText().toString().trim());

		params.put("smsCode", et_code.getText().toString().trim());
		// Request code 2 sends the reply to case 2 of LoginHandler.
		WebServicePool.doRequest(2, InterfaceConstant.GET_SMS_LOGIN, requestHandler, params);
	}

	/**
	 * 获取验证码
	 */
	public final void requestCode() {
		// Taps are ignored while the countdown runs, so no new code can be requested until
		// onFinish sets countdown back to 0.
		if (countdown > 0) {
			return;
		}
		if (!isAgreed) {
			PublicUtil.initToast(mContext, "请阅读并同意用户协议与隐私协议");
			return;
		}
		// 检测手机号
		if (StringUtil.isNull(et_phone.getText().toString().trim())) {
			PublicUtil.initToast(mContext, "请填写手机号码");
			return;
		}
		loadDialog.show();
		Map<String, Object> params = new HashMap<>();
		params.put("phone", et_phone.getText().toString().trim());

		// Request code 1 sends the reply to case 1 of LoginHandler, where a success starts the
		// countdown.
		WebServicePool.doRequest(1, InterfaceConstant.GET_VERIFICATION_CODE, requestHandler, params);
	}

	public final void initView() {
		// ************* 各种监听 ************* //
		requestHandler = new LoginHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);

		tv_getCode.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		ll_privacy.setOnClickListener(this);
		tv_privacy.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);

		// The dialog keeps appearing until the stored flag equals "1", and only onSure writes that
		// value.
		if (!"1".equals(HQCHApplication.mHelper.getIsShowProtocol())) {
			showAgreementDialog();
		}
	}

	/**
	 * 登录成功进入首页
	 */
	public final void enterHomePage(MemberLoginVo loginVo) {
		Intent mainInt = getUserHomePage(loginVo.getType(), loginVo.getMerchantId(), loginVo.getAuditStatus());
		// When getUserHomePage returns null, the user stays on this screen and no login data is
		// saved.
		if (mainInt == null) {
			PublicUtil.initToast(mContext, "登录失败,请更新客户端版本");
			return;
		}
		// Login data is saved and login-time third-party setup runs before the home page starts;
		// finish then removes this screen.
		HQCHApplication.userInfo.updateLoginInfo(loginVo);
		// 初始化第三方功能
		HQCHApplication.getInstance().initThirdFunctionWithLogin();

		startActivity(mainInt);
		finish();
	}

	public final void showAgreementDialog() {
		// Built on the first call and reused, so later calls show the same dialog.
		if (agreementDialog == null) {
			agreementDialog = new AgreementDialog(this, R.style.default_dialog, new AgreementDialog.OnEventListener() {
				@Override
				public void onReject() {
					// Rejecting ends the whole process, not just this screen.
					LoginAct.this.finish();
					System.exit(0);
				}

				@Override
				public void onSure() {
					// Storing "1" stops initView from showing the dialog on later launches;
					// non-login setup and the update check run only after acceptance.
					HQCHApplication.mHelper.setIsShowProtocol("1");
					// 初始化第三方功能
					HQCHApplication.getInstance().initThirdFunctionNotLogin();
					// 显示版本更新对话框
					HQCHApplication.getInstance().showVersionUpdateDialog();
				}
			});
		}
		agreementDialog.show();
	}

	public final void startCountdown() {
		// The timer is created on the first successful code reply only; later calls reuse it,
		// resetting countdown and restarting it.
		if (countDownTimer == null) {
			isCodeSent = true;
			countDownTimer = new CountDownTimer(1000 * codeTimeout, 1000) {
				@Override
				public void onTick(long l) {
					// countdown is read and then decremented, so the first tick shows 60秒 and
					// leaves 59.
					tv_getCode.setText((countdown--) + "秒");
					tv_getCode.setTextColor(ContextCompat.getColor(LoginAct.this, R.color.gray96));
					// i counts ticks against 60: tick 1 gives i=1 and tick 2 (showing 59秒) gives
					// i=2, and only at that tick does the code field take focus and open the
					// keyboard.
					int i = 60 - countdown;
					if (i == 2) {
						et_code.setFocusable(true);
						et_code.setFocusableInTouchMode(true);
						et_code.requestFocus();
						PublicUtil.openKeyBoard(LoginAct.this);
					}
				}

				@Override
				public void onFinish() {
					// Resetting to 0 lets requestCode run again, and the label and colour go back
					// to their idle state.
					countdown = 0;
					tv_getCode.setText("获取验证码");
					tv_getCode.setTextColor(ContextCompat.getColor(LoginAct.this, R.color.main));
				}
			};
		}
		// Reset on every start, so a restarted timer counts from 60 again.
		countdown = codeTimeout;
		countDownTimer.start();
	}

	public class LoginHandler extends RequestHandler {

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);

			// msg.what is the request code given to WebServicePool.doRequest: 1 for the SMS code,
			// 2 for login.
			switch (msg.what) {
				case 1:
					// 获取手机验证码返回
					loadDialog.dismiss();
					// The loading dialog closes whatever the outcome. A retFlag other than 1 shows
					// the server message and changes no state.
					BaseVo vo = getResponse(msg, BaseVo.class, "获取短信验证码失败");
					if (vo.getRetFlag() != 1) {
						PublicUtil.initToast(mContext, vo.getRetMsg());
						return;
					}
					PublicUtil.initToast(mContext, "验证码已发送");
					startCountdown();
					break;
				case 2:
					// 登录 返回
					loadDialog.dismiss();
					MemberLoginVo loginVo = getResponse(msg, MemberLoginVo.class, "登录失败");
					// Only retFlag 1 counts as success; otherwise the server message is shown and
					// the user stays here.
					if (loginVo.getRetFlag() != 1) {
						PublicUtil.initToast(mContext, loginVo.getRetMsg());
						return;
					}
					// 登录成功处理
					enterHomePage(loginVo);
					break;
			}
		}
	}

}
