/*
 * Receives JPush callbacks. Alias and registration results are only logged in debug builds. A
 * custom message is checked against the user's push status and user id, then its extra JSON is
 * parsed. It becomes a notification whose tap intent starts Main with the raw extra as launch
 * parameters.
 */
package com.valdetix.vertify.broadcast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.Main;
import com.valdetix.mcd.util.jsonparse.JsonParserUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.JPushMessageVo;
import com.valdetix.vertify.notification.MessageNotification;

/** 
 *功能:极光推送自定义消息广播接收器
 */
public class SelfJPushMessageReceiver extends JPushMessageReceiver{
	public static final String TAG = SelfJPushMessageReceiver.class.getSimpleName();

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		if(HQCHApplication.DEBUG)
			Log.d(TAG, "alias:" + jPushMessage.getAlias());
	}

	@Override
	public void onMessage(Context context, final CustomMessage customMessage) {
		if(HQCHApplication.DEBUG)
			Log.d(TAG, customMessage.toString());
		
		// Custom messages are dropped unless the stored push status is exactly the string "1".
		// Comparing from the literal side returns false instead of throwing when the status is
		// null.
		if(!"1".equals(HQCHApplication.userInfo.getPushStatus()))
			return;
		
		if(StringUtil.isZero(HQCHApplication.userInfo.getUserId()))
			return;
		
		// When parsing the extra yields null, handling ends and no notification is sent.
		JPushMessageVo jPushMessageVo = JsonParserUtil.formJson(customMessage.extra, JPushMessageVo.class);
		if(jPushMessageVo == null)
			return;
		
		//打开自定义的Activity
		Intent i = new Intent(HQCHApplication.getInstance(), Main.class);
		i.putExtra("launchType", 3);
		i.putExtra("launchParams", customMessage.extra);
		// The intent is built on the application context, not an activity, so NEW_TASK is set.
		// CLEAR_TASK clears any existing task before Main starts.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		MessageNotification.get()
						.sendNotification(jPushMessageVo.getTitle(), i);
	}

	@Override
	public void onRegister(Context context, String registrationId) {
		if(HQCHApplication.DEBUG)
			Log.d(TAG, "registrationId:" + registrationId);
	}

}
