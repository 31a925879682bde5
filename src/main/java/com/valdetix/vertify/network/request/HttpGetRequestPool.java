/*
 * Runs an HTTP GET when NetWorkPool executes it and delivers the body in one of two ways. With
 * both listeners set, the call is posted to the success or error listener on the pool's handler.
 * Otherwise the body is sent as a Message to the caller's Handler.
 */
package com.valdetix.vertify.network.request;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valdetix.app.HQCHApplication;

/** 
 *功能:Get线程池
 */
public class HttpGetRequestPool extends NetWorkRequest {
	public int what;
	public String url;
	@SuppressLint("HandlerLeak") 
	public Handler handler;
	public String tag;
	
	public HttpGetRequestPool(int what, String url, Handler handler, String tag){
		this.handler = handler;
		this.what = what;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public void doRequest(NetWorkRequest netWorkRequest) {
		NetWorkPool.getNetWorkPool().addRequest(netWorkRequest);
	}
	
	@Override
	public void requestData(Handler mHandler){
		// Listener mode needs both listeners. With either one missing, the request falls back to
		// the Handler path. With no handler there either, no request is made and nothing is
		// delivered.
		if(onErrorListener != null && onSuccessListener != null){
			handler = mHandler;
			final String result = MyHttpRequest.doGet(url);
			// A result equal to ERROR goes to the error listener. Any other text, even an empty
			// one, goes to onResponse.
			if(ERROR.equals(result)){
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						onErrorListener.onErrorResponse(result);
					}
				});
			}else{
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						onSuccessListener.onResponse(result);
					}
				});
			}
		}else if(handler != null){
			
			String result = MyHttpRequest.doGet(url);
			
			Message message = handler.obtainMessage();
			message.what = what;
			Bundle bundle = new Bundle();
			// Receivers read the body from the "soresult" key and tell requests apart by their
			// what code.
			bundle.putString("soresult", result);
			
			message.setData(bundle);
			handler.sendMessage(message);
			if(HQCHApplication.DEBUG)
				System.out.println("result..." + result + " what:"+what);
			
		}
	}

	public HttpGetRequestPool(OnSuccessListener onSuccessListener,
			OnErrorListener onErrorListener , 
			int what, String url, Handler handler, String tag){
		this.onErrorListener = onErrorListener;
		this.onSuccessListener = onSuccessListener;
		this.handler = handler;
		this.what = what;
		this.url = url;
		this.tag = tag;
	}
}
