/*
 * Carries one web service call through the shared pool and delivers its string result either as a
 * Message or through listeners. The static doRequest builds the call from an InterfaceConstant and
 * a JSON-encoded parameter map and queues it. When the pool runs it, requestData makes the call on
 * the worker thread and picks the delivery path by which constructor set the fields.
 */
package com.valdetix.vertify.network.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valdetix.app.HQCHApplication;
import com.valdetix.mcd.util.jsonparse.JsonParserUtil;
import com.valdetix.vertify.base.InterfaceConstant;

import java.util.Map;

/**
 * Web Service 请求线程，异步请求方式
 *
 */
public class WebServicePool extends NetWorkRequest {
 	public static final String RESULT_DATA_KEY="soresult";
    public String method;

	public Handler responseHandler;
	public int what;
	public String format;
	public String url;
	public String namespace;
	public String params;

    
    /**
     * Handler-style constructor: both listeners stay null, so requestData sends a Message to
     * responsHandler.
     */
    public WebServicePool(int what,Handler responsHandler, String format, String params,String namespace,String url, String method) {
        this.method = method;
        this.format = format;
        this.params = params;
        this.responseHandler = responsHandler;
        this.what = what;
        this.namespace = namespace;
		this.url = url;
		this.format = format;
		this.params = params;
	}

    /**
     * Listener-style constructor: with both listeners set, requestData posts the result to them on
     * the main thread.
     */
    public WebServicePool(NetWorkRequest.OnSuccessListener onSuccessListener, NetWorkRequest.OnErrorListener onErrorListener, String format, String params,String namespace,String url, String method) {
        this.onErrorListener = onErrorListener;
        this.onSuccessListener = onSuccessListener;
        this.method = method;
        this.format = format;
        this.params = params;
        this.namespace = namespace;
		this.url = url;
		this.format = format;
		this.params = params;
	}


	public static void doRequest(int what, InterfaceConstant interfaces, RequestHandler handler , Map<String, Object> params){
		WebServicePool pool = new WebServicePool(what, handler, "json",
				JsonParserUtil.toJson(params) , "http://ws.service.example" , HQCHApplication.IP_CMS + interfaces.getUrl() , interfaces.getMethod());
		NetWorkPool.getNetWorkPool().addRequest(pool);
	}
    

	@Override
	public void doRequest(NetWorkRequest request) {
		NetWorkPool.getNetWorkPool().addRequest(request);
	}

    /**
     * 获取请求结果
     */
    @Override
    public void requestData(final Handler handler) {
        // A missing listener selects the Message path; without a responseHandler no call is made
        // at all.
        if(onErrorListener == null || onSuccessListener == null){
			if(responseHandler == null){
				return;
			}
			String result = WebServiceRequest.Ksoap2ForString(method, format, params,namespace, url, true);
			Message msg = responseHandler.obtainMessage();
			// The caller's what code travels with the result so one RequestHandler can tell
			// several requests apart, and the raw string goes under RESULT_DATA_KEY for getResult.
			msg.what = what;
			Bundle bundle = new Bundle();
			bundle.putString(RESULT_DATA_KEY, result);
			msg.setData(bundle);
			responseHandler.sendMessage(msg);
		}else{
        	responseHandler = handler;
        	final String result = WebServiceRequest.Ksoap2ForString(method, format, params,namespace, url, true);
        	if(responseHandler == null){
				return;
			}
        	// Only the exact "-1" sentinel goes to onErrorResponse; any other value goes to
        	// onResponse.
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
        }
    }

}
