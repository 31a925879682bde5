package com.valdetix.vertify.zxing.activity;

import android.graphics.Bitmap;

/**
 * 扫码工具: 只有扫码结果回调
 */
public class CodeUtils {

    /**
     * 解析二维码/条码结果的回调, 在主线程调用
     */
    public interface AnalyzeCallback {

        /**
         * 识别到码
         * @param bitmap 识别到码的那一帧的灰度缩略图, 可能为 null
         * @param result 码的内容
         */
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        /**
         * 识别到码但内容为空
         */
        void onAnalyzeFailed();
    }
}
