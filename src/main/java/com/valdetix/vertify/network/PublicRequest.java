/*
 * Sends shared requests through WebServicePool. One is a version check whose reply is stored on
 * the application and then shown as an update dialog. The others are device logs, including a
 * report of screen metrics.
 */
package com.valdetix.vertify.network;

import android.os.Message;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.vo.base.CheckAppVo;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

/** 
 *功能:公共请求
 */
public class PublicRequest {
	public static class CheckAppHandler extends RequestHandler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only replies with what code 2 are read as version-check results, matching the code
			// checkApp sends with.
			if(msg.what == 2){
				HQCHApplication.checkAppVo = getResponse(msg, CheckAppVo.class);
				HQCHApplication.getInstance()
									.showVersionUpdateDialog();
			}
		}
	}
	public static CheckAppHandler checkAppHandler = new CheckAppHandler();
	/**
	 * 版本库
	 */
	public static void checkApp(){
		// Once a check result is stored, no new check request is sent.
		if(HQCHApplication.checkAppVo != null)
			return;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("osType", 2);
		params.put("currentVersion", YYGYConstants.VERSION_CODE);
		
		WebServicePool.doRequest(2, 
				InterfaceConstant.CHECK_APP,
				checkAppHandler,
				params);
	}
	
	public static void deviceLog(Map<String, Object> params){
		
		WebServicePool.doRequest(1, 
				InterfaceConstant.DEVICE_LOG,
				checkAppHandler,
				params);
	}
	
	public static void printDisplaySize(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("screenHeight", YYGYConstants.screenHeight);
		params.put("screenWidth", YYGYConstants.screenWidth);
		params.put("dpiScaleUnite", YYGYConstants.dpiScaleUnite);
		params.put("statusBarHeight", YYGYConstants.statusBarHeight);
		// Screen metrics go out as a device log on the same handler, with what code 1, which
		// CheckAppHandler's own branch does not act on.
		deviceLog(params);
	}
}
