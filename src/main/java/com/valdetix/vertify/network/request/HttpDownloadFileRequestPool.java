/*
 * Queues a file download on the shared NetWorkPool. When the pool runs the request, it creates
 * missing parent folders and hands the URL, target file and the caller's Handler to
 * MyHttpRequest.doDownloadFile.
 */
package com.valdetix.vertify.network.request;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.io.File;

/**
 *功能:下载文件线程池
 */
public class HttpDownloadFileRequestPool extends NetWorkRequest {
	/**初始化确认WHAT*/
	public static final int WHAT_DOWNLOAD_FILE_INIT = 100; 
	/**进度WHAT*/
	public static final int WHAT_DOWNLOAD_FILE_PROGRESS = 101; 
	/**成功WHAT*/
	public static final int WHAT_DOWNLOAD_FILE_SUCCESS = 102;
	/**失败WHAT*/
	public static final int WHAT_DOWNLOAD_FILE_FAIL = 103;
	
	public String url;
	public String filePath;
	@SuppressLint("HandlerLeak") 
	public Handler handler;
	
	public HttpDownloadFileRequestPool(String url, String filePath, Handler handler){
		this.url = url;
		this.filePath = filePath;
		this.handler = handler;
	}

	@Override
	public void doRequest(NetWorkRequest netWorkRequest) {
		NetWorkPool.getNetWorkPool().addRequest(netWorkRequest);
	}
	
	@Override
	public void requestData(Handler mHandler){
		
		File file = new File(filePath);
		// mkdirs creates the whole missing folder chain, so the target file's directory exists
		// before the download starts.
		if(!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		// The handler given to the constructor is passed on here, not the pool's mHandler.
		MyHttpRequest.doDownloadFile(url, file, handler);
	}
	
	public static void doRequest(String url, String filePath, Handler handler){
		HttpDownloadFileRequestPool request = new HttpDownloadFileRequestPool(url, filePath, handler);
		
		NetWorkPool.getNetWorkPool().addRequest(request);
	}
}
