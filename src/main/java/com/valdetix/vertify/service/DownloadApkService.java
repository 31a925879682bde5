/*
 * Runs as a started service that downloads the new APK once and reports progress through
 * broadcasts. When the download finishes, it launches the system installer. The download pool
 * sends coded messages to a Handler, which turns byte counts into percentages and shows success or
 * failure. Total size, progress and the APK path are static, so they are shared by every instance
 * in the process.
 */
package com.valdetix.vertify.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.vo.base.CheckAppVo;
import com.valdetix.vertify.network.request.HttpDownloadFileRequestPool;

import java.io.File;

/**
 * 下载apk服务
 */
public class DownloadApkService extends Service
{

    /**
     * The path is set on the first start and read again later by installApk.
     */
    public static String apkPath;
    public DownloadHandler downloadHandler;

    public static int totalSize; // 下载文件完整大小

    public static int getTotalSize() {
        return totalSize;
    }

    public static int setTotalSize(int totalSize) {
        DownloadApkService.totalSize = totalSize;
        return DownloadApkService.totalSize;
    }

    /**
     * Holds the last published value: a percentage from 0 to 100, or -1 after a failure.
     */
    public static int downloadProgress;

    public static int getDownloadProgress() {
        return downloadProgress;
    }

    public static void updateProgress(DownloadApkService service, int downloadProgress) {
        service.publishProgress(downloadProgress);
    }

    public DownloadApkService()
    {

    }

    /**
     * Only the first start begins a download. Later starts find the handler already set and do
     * nothing more.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (downloadHandler == null) {
            downloadHandler = new DownloadHandler();
            CheckAppVo checkAppVo = HQCHApplication.checkAppVo;
            // Dots in the version name become underscores. For example, version 2.3.1 gives a file
            // name ending in _v2_3_1.apk.
            apkPath = HQCHApplication.baseUploadPath
                    + this.getString(R.string.app_name)
                    + "_v"
                    + checkAppVo.getVersionName().replaceAll("\\.", "_")
                    + ".apk";
            // 开始下载apk文件
            HttpDownloadFileRequestPool.doRequest(checkAppVo.getVerUrl(),
                    apkPath,
                    downloadHandler);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Built inside onStartCommand, so it runs on the main thread's looper.
     */
    public class DownloadHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            long progress = 0;
            switch (msg.what) {
                case 100: // 设置下载文件的总大小。
                    DownloadApkService.setTotalSize(msg.arg1);
                    break;

                case 101:                // 文件下载中,返回当前已下载大小。
                    // The multiplication uses a long so that large byte counts do not overflow an
                    // int. For example, 5,000,000 bytes out of 20,000,000 gives 500,000,000 /
                    // 20,000,000 = 25.
                    progress = (msg.arg1*100L)/DownloadApkService.getTotalSize();
                    // Skips the broadcast when the whole percentage has not changed, so at most
                    // one broadcast goes out per percent.
                    if (progress == DownloadApkService.getDownloadProgress()) {
                        return;
                    }
                    System.out.println("apk下载进度：" + progress);
                    DownloadApkService.updateProgress(DownloadApkService.this, (int)progress);
                    // 下载中，更新下载进度状态
                    break;
                // Progress must be published as 100 before installApk runs, because installApk
                // returns early below 100.
                case 102:        // 文件下载成功。
                    // 下载成功，通知用户安装apk文件
                    // 1、更新下载状态为100
                    DownloadApkService.updateProgress(DownloadApkService.this, 100);
                    // 2、通知安装
                    DownloadApkService.installApk(DownloadApkService.this);
                    // 3、关闭服务
                    DownloadApkService.this.stopSelf();
                    break;
                // A value of -1 tells listeners the download failed.
                case 103:        // 文件下载失败。
                    // 下载出错，停止下载
                    // 1、更新下载状态
                    DownloadApkService.updateProgress(DownloadApkService.this, -1);
                    // 2、关闭服务
                    DownloadApkService.this.stopSelf();
                    break;
            }
        }
    }

    /**
     * Stores the value in the shared static field, then broadcasts it under the progress extra.
     */
    public final void publishProgress(int progress) {
        downloadProgress = progress;
        Intent intent = new Intent("com.valdetix.app.apk.download");
        intent.putExtra("progress", downloadProgress);
        sendBroadcast(intent);
    }

    /**
     * Does nothing unless progress has reached 100. Any exception, such as a missing file or no
     * installer, is printed and then ignored.
     */
    public static void installApk(Context context) {
        if (downloadProgress < 100) {
            return;
        }
        try {
            File ordFile = new File(apkPath);
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Needed because the context here is a service, not an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24, the file is shared through the FileProvider authority with a temporary
            // read grant. Older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context,
                        "com.valdetix.app.fileProvider", ordFile);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(ordFile),
                        "application/vnd.android.package-archive");
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
