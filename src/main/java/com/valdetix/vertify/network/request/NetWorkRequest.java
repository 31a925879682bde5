/*
 * Base type for pooled requests: run, on a worker thread, builds a main-looper Handler and passes
 * it to requestData, so posted results reach listeners on the UI thread.
 */
package com.valdetix.vertify.network.request;

import android.os.Handler;
import android.os.Looper;

/**
 * 网络请求抽象类
 *
 */
public abstract class NetWorkRequest implements Runnable{
    /**
     * Sentinel result string that both RequestHandler and WebServicePool treat as a failed call.
     */
    public static String ERROR = "-1";
    public Handler handler;
    public OnSuccessListener onSuccessListener;
    public OnErrorListener onErrorListener;
    

    public void run() {
        Looper looper = Looper.getMainLooper();
        this.requestData(new Handler(looper));
    }

    public interface OnSuccessListener {

        void onResponse(String response);
    }

    public interface OnErrorListener {

        void onErrorResponse(String error);

    }
    
    public abstract void doRequest(NetWorkRequest request);

    public abstract void requestData(Handler handler);
}
