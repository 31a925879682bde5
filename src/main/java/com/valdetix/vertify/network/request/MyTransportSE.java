/*
 * Extends the ksoap2 HTTP transport so each connection it opens uses either a timeout or a proxy,
 * never both.
 */
package com.valdetix.vertify.network.request;

import java.io.IOException;
import java.net.Proxy;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

public class MyTransportSE extends HttpTransportSE{
	public Proxy proxy;
	/**
	 * 连接超时
	 */
	public int timeout = 0;
	public MyTransportSE(String url) {
		super(url);
	}
	
	public MyTransportSE(String url, int timeout) {
		super(url);
		this.timeout = timeout;
	}
	
	/**设置代理*/
	public MyTransportSE(Proxy proxy, String url) {
		super(url);
		this.proxy = proxy;
	}
	
	@Override
	public ServiceConnection getServiceConnection() throws IOException {
		// Without a proxy, the timeout field is passed on; it stays 0 unless the two-argument
		// constructor set it. With a proxy, the timeout is not passed.
		if(proxy == null)
			return new ServiceConnectionSE(url, timeout);
		else
			return new ServiceConnectionSE(proxy, url);
	}
}
