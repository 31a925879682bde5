package com.valdetix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.provider.Settings;

import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.CheckAppVo;
import com.valdetix.mcd.widget.dialog.VersionUpdateDialog;
import com.valdetix.vertify.activity.member.LoginAct;
import com.valdetix.vertify.base.ClientPersonInfo;
import com.valdetix.vertify.base.YygyResourceDirGenerator;
import com.valdetix.vertify.notification.MessageNotification;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用程序: global settings and state, the activity stack, login-out and third-party setup.
 */
public class HQCHApplication extends Application {
	public static boolean DEBUG = false;
	/** 服务器地址 (no trailing slash): the backend this app talks to. */
	public static String IP_CMS = "http://127.0.0.1:8899";
	/** 客户端标识 */
	public static String CLIENT_FLAG = "buy";
	/** 用户协议 */
	public static String AGREEMENT_URL = IP_CMS + "/pages/agreement.html";
	/** 隐私协议 */
	public static String PRIVACY_URL = IP_CMS + "/pages/privacy.html";
	public static Typeface NUMBER_FONT_NORMAL;
	public static Typeface NUMBER_FONT_MEDIUM;
	/** 上传/下载文件目录, ends with a separator */
	public static String baseUploadPath;
	public static CheckAppVo checkAppVo;
	public static boolean hasOrderAudit, hasOrderShip, hasOrderRefund, hasOrderReview, hasOrderStore;
	/** 3 = opened from a push message */
	public static int launchType;
	public static String launchParams;
	public static SharedPreferencesHelper mHelper;
	public static ClientPersonInfo userInfo;

	private static HQCHApplication instance;
	public List<Activity> activityList = new ArrayList<>();
	public VersionUpdateDialog versionUpdateDialog;

	public static HQCHApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mHelper = new SharedPreferencesHelper(this);
		userInfo = new ClientPersonInfo(this);
		NUMBER_FONT_NORMAL = Typeface.create("sans-serif", Typeface.NORMAL);
		NUMBER_FONT_MEDIUM = Typeface.create("sans-serif-medium", Typeface.NORMAL);
		YYGYConstants.IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			YYGYConstants.VERSION_CODE = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		baseUploadPath = YygyResourceDirGenerator.getInstance("cache").getAppPrivateFolderPath("upload");
		// 已同意协议的用户启动时即初始化第三方功能
		if ("1".equals(mHelper.getIsShowProtocol())) {
			initThirdFunctionNotLogin();
			if (StringUtil.isNotNull(userInfo.getUserId())) {
				initThirdFunctionWithLogin();
			}
		}
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** Push needs the user's consent first. */
	public void initThirdFunctionNotLogin() {
		JPushInterface.init(this);
	}

	/** Push messages reach this device under the user id. */
	public void initThirdFunctionWithLogin() {
		JPushInterface.setAlias(this, 1, userInfo.getUserId());
	}

	/**
	 * Shows the update dialog on the top activity once the agreement is accepted and the server
	 * reports a version newer than this one.
	 */
	public void showVersionUpdateDialog() {
		if (checkAppVo == null || checkAppVo.getRetFlag() != 1 || !"1".equals(mHelper.getIsShowProtocol())) {
			return;
		}
		if (FunctionPublic.str2int(checkAppVo.getVersionCode()) <= YYGYConstants.VERSION_CODE) {
			return;
		}
		if (versionUpdateDialog != null && versionUpdateDialog.isShowing()) {
			return;
		}
		for (int i = activityList.size() - 1; i >= 0; i--) {
			Activity top = activityList.get(i);
			if (!top.isFinishing()) {
				versionUpdateDialog = new VersionUpdateDialog(top, R.style.default_dialog);
				versionUpdateDialog.show();
				return;
			}
		}
	}

	/** 退出登录: clears the stored login, closes every screen and opens the login screen. */
	public void loginOut() {
		userInfo.loginOut();
		MessageNotification.get().cancelAll();
		JPushInterface.deleteAlias(this, 1);
		for (Activity activity : new ArrayList<>(activityList)) {
			activity.finish();
		}
		Intent intent = new Intent(this, LoginAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
