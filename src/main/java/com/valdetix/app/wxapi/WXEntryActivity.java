/*
 * Receives WeChat's callbacks. onCreate and onNewIntent pass the intent to the SDK's handleIntent,
 * which calls back onReq or onResp here. onResp turns the reply into a broadcast for the app's own
 * screens, and the activity finishes right after its first intent without showing anything.
 */
package com.valdetix.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdetix.mcd.util.WxApiUtil;

/**
 * 微信回调: WeChat returns here after a request of the app (e.g. the mini program that binds the
 * withdrawal account); the reply is passed on as the broadcast com.valdetix.app.wxapi.resp.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static final String ACTION_RESP = "com.valdetix.app.wxapi.resp";
	public IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WxApiUtil.APP_ID, false);
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(ACTION_RESP);
		// Limiting the broadcast to this package keeps other apps from receiving it.
		intent.setPackage(getPackageName());
		intent.putExtra("errCode", resp.errCode);
		intent.putExtra("type", resp.getType());
		if (resp instanceof WXLaunchMiniProgram.Resp) {
			// Only mini program replies carry extMsg; for other reply types, receivers see no such
			// extra.
			intent.putExtra("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
		}
		sendBroadcast(intent);
	}
}
