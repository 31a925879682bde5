/*
 * Posts form fields together with files when NetWorkPool runs the request. The response goes
 * either to success and error listeners posted on the pool's handler, or as a Message carrying the
 * body under "soresult". The static doRequest adds session and device fields to the params and
 * builds the URL from IP_CMS plus the interface's path and method before queueing.
 */
package com.valdetix.vertify.network.request;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.vertify.base.InterfaceConstant;

import java.io.File;
import java.util.Map;

/** 
 *功能:Post线程池
 */
public class HttpUploadFileRequestPool extends NetWorkRequest{
	public int what;
	public String url;
	@SuppressLint("HandlerLeak")
	public Handler handler;
	
	public Map<String, String> params;
	public Map<String, File> files;
	
	public HttpUploadFileRequestPool(int what, String url, Handler handler, Map<String, String> params, Map<String, File> files){
		this.handler = handler;
		this.what = what;
		this.url = url;
		this.params = params;
		this.files = files;
	}
	
	@Override
	public void doRequest(NetWorkRequest netWorkRequest){
		NetWorkPool.getNetWorkPool().addRequest(netWorkRequest);
	}
	
	@Override
	public void requestData(Handler handler){
		// This branch is taken only when both listeners are set. Otherwise the handler from the
		// constructor receives the result.
		if(onErrorListener != null && onSuccessListener != null){
			this.handler = handler;
			// In debug builds each file key and path is printed, so files must not be null on this
			// path.
			if(HQCHApplication.DEBUG)
				for(Map.Entry<String, File> entry : files.entrySet())
					System.out.println("--文件路径-" + entry.getKey() + "---" + entry.getValue());
			
			final String result = MyHttpRequest.doPostFile(url, params, files);
			if(HQCHApplication.DEBUG)
				System.out.println("result>>>>" + result);
			if(ERROR.equals(result)){
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						onErrorListener.onErrorResponse(result);
					}
				});
			}else{
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						onSuccessListener.onResponse(result);
					}
				});
			}
		}else if(this.handler != null){
			
			String result = MyHttpRequest.doPostFile(url, params, files);
			
			// obtainMessage ties the Message to this.handler, so sendMessage delivers it on that
			// handler's thread.
			Message message = this.handler.obtainMessage();
			message.what = what;
			Bundle bundle = new Bundle();
			bundle.putString("soresult", result);
			
			message.setData(bundle);
			this.handler.sendMessage(message);
			if(HQCHApplication.DEBUG)
				System.out.println("result..2>>" + result);
			
		}
	}
	
	public static void doRequest(int what, InterfaceConstant interfaceConstant, RequestHandler handler, Map<String, String> params, Map<String, File> files){
		// These fields are written into the caller's own map, so it must be mutable, and any
		// entries it already has under the same keys are replaced.
		params.put("checkFlag", PublicUtil.getAESCode());
		params.put("requestType", "0");
		params.put("deviceType", "2");
		params.put("appId", HQCHApplication.CLIENT_FLAG);
		params.put("imei", YYGYConstants.IMEI);
		params.put("memberId", HQCHApplication.userInfo.getUserId());
		params.put("token", HQCHApplication.userInfo.getUserToken());
		// The URL is IP_CMS, then getUrl(), then getMethod(), joined with no separator.
		HttpUploadFileRequestPool httpUploadFileRequestPool = new HttpUploadFileRequestPool(
				what,
				HQCHApplication.IP_CMS + interfaceConstant.getUrl() + interfaceConstant.getMethod(),
				handler, 
				params, files);
		NetWorkPool.getNetWorkPool().addRequest(httpUploadFileRequestPool);
	}
	
	public HttpUploadFileRequestPool(OnSuccessListener onSuccessListener,
			OnErrorListener onErrorListener, 
			int what, String url, Handler handler, Map<String, String> params, Map<String, File> files){
		this.onErrorListener = onErrorListener;
		this.onSuccessListener = onSuccessListener;
		this.handler = handler;
		this.what = what;
		this.url = url;
		this.params = params;
		this.files = files;
	}
}
