/*
 * Runs network requests on one shared fixed-size thread pool; getNetWorkPool lazily creates the
 * pool and single instance under the class lock, and addRequest queues each non-null request on
 * it.
 */
package com.valdetix.vertify.network.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求线程池
 *
 */
public class NetWorkPool {

	/**
	 * Read only when the pool is first created, so changing it afterwards does not resize the
	 * existing pool.
	 */
	public static int maxThreadNumber = 10;
	public static NetWorkPool instance;
	public static ExecutorService threadPool;
		
	/**
	 * 获取网络请求线程池实例
	 * @return NetWorkPool
	 */
	public synchronized static NetWorkPool getNetWorkPool(){
		if(threadPool == null)
			threadPool = Executors.newFixedThreadPool(maxThreadNumber);
		if(instance == null)
			instance = new NetWorkPool();
		return instance;
	}
	
	/**
	 * 设置最大线程数
	 * @param number int:线程数
	 */
	public static void setMAX_THREAD_NUMBER(int number){
		NetWorkPool.maxThreadNumber = number;
	}
	
	/**
	 * 添加请求
	 * @param request NetWorkRequest:要添加的请求
	 */
	public void addRequest(NetWorkRequest request){
		if(request != null){
			threadPool.execute(request);
		}
	}
}
