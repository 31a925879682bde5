/*
 * Splash activity. It copies the launch extras into HQCHApplication's statics, then sends the user
 * to login when the stored id or token fails the isZero check. Otherwise it fires a login status
 * request, and MainHandler routes on the reply. Every path ends in enter, which starts the next
 * screen and finishes this one.
 */
package com.valdetix.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;

import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.member.MemberLoginStatusVo;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.member.LoginAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.PublicRequest;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;

/**
 * 启动页: takes over a push's launch values, checks the stored login and opens the login screen
 * or the user's home page.
 */
public class Main extends AppBaseAct {
	public MainHandler requestHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Stored as statics because this activity finishes as soon as it has routed; launchType is
		// 0 when the extra is absent.
		HQCHApplication.launchType = intent.getIntExtra("launchType", 0);
		HQCHApplication.launchParams = intent.getStringExtra("launchParams");
		PublicRequest.printDisplaySize();

		if (StringUtil.isZero(HQCHApplication.userInfo.getUserId()) || StringUtil.isZero(HQCHApplication.userInfo.getUserToken())) {
			enter(null);
			return;
		}
		requestHandler = new MainHandler();
		// Request id 1 is the msg.what that MainHandler acts on.
		WebServicePool.doRequest(1, InterfaceConstant.CHECK_LOGIN_STATUS, requestHandler, new HashMap<>());
	}

	/**
	 * @param intent the home page, or null for the login screen
	 */
	public final void enter(Intent intent) {
		startActivity(intent == null ? new Intent(mContext, LoginAct.class) : intent);
		finish();
	}

	public class MainHandler extends RequestHandler {
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			// Replies with any other what are ignored, and the splash stays open.
			if (msg.what != 1) {
				return;
			}
			MemberLoginStatusVo vo = getResponse(msg, MemberLoginStatusVo.class, "登录状态获取失败");
			if (vo.getRetFlag() != 1) {
				PublicUtil.initToast(mContext, vo.getRetMsg());
				enter(null);
				return;
			}
			if (!"1".equals(vo.getLoginStatus())) {
				// 登录已失效
				HQCHApplication.userInfo.loginOut();
				enter(null);
				return;
			}
			enter(getUserHomePage(vo.getType(), vo.getMerchantId(), vo.getAuditStatus()));
		}
	}
}
