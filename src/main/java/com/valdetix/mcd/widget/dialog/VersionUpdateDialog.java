/*
 * Shows a non-cancelable, full-width update prompt and runs the APK download through
 * DownloadApkService. onCreate inflates the layout, binds views with ButterKnife and then calls
 * initViews, so the bound fields are set before any other method touches them. A download tap goes
 * to startDownload, which switches to the progress layout, starts the service and registers a
 * receiver. Each progress broadcast updates the shared progress field and the views, and dismiss
 * unregisters the receiver.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.vertify.service.DownloadApkService;

public class VersionUpdateDialog extends Dialog {

    @BindView(R.id.tv_update_content)
    public TextView tv_updateContent;

    @BindView(R.id.tv_download)
    public TextView tv_download;

    @BindView(R.id.tv_install)
    public TextView tv_install;

    @BindView(R.id.pb_progress)
    public ProgressBar pb_progress;

    @BindView(R.id.ll_progress)
    public LinearLayout ll_progress;

    @BindView(R.id.tv_progress_status)
    public TextView tv_progressStatus;

    @BindView(R.id.tv_progress_percent)
    public TextView tv_progressPercent;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    /**
     * Used to start the service, register and unregister the receiver, and show the toast.
     */
    public Context context;

    /**
     * Non-null only while registered, so registerProgressReceiver and dismiss can test it to avoid
     * registering twice or unregistering a receiver that is not registered.
     */
    public BroadcastReceiver progressReceiver;

    /**
     * Last value from a broadcast: 0 before any arrives, negative on failure, 100 or more when
     * done; close reads it to tell whether a download is running.
     */
    public int progress;

    public VersionUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void onDownloadClick(View v) {
        startDownload();
    }

    private void onInstallClick(View v) {
        DownloadApkService.installApk(context);
    }

    private void onCloseClick(View v) {
        close();
    }

    public final void initViews() {
        tv_updateContent.setText(HQCHApplication.checkAppVo.getVerUpdateContent());
        tv_install.setVisibility(View.GONE);
        pb_progress.setVisibility(View.GONE);
        ll_progress.setVisibility(View.GONE);
        tv_download.setOnClickListener(this::onDownloadClick);
        tv_install.setOnClickListener(this::onInstallClick);
        // When getIsForced returns "1" the close icon is hidden, and because onCreate calls
        // setCancelable(false), the back key does not dismiss the dialog either.
        iv_close.setVisibility("1".equals(HQCHApplication.checkAppVo.getIsForced()) ? View.GONE : View.VISIBLE);
        iv_close.setOnClickListener(this::onCloseClick);
    }

    public void close() {
        // Only a value strictly between 0 and 100 counts as in flight: 45 shows the toast, while
        // 0, -1 or 100 do not.
        if (progress > 0 && progress < 100) {
            PublicUtil.initToast(context, "正在后台下载，下载成功后将自动安装");
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after unregistering so a second dismiss does not unregister again, and a later
        // startDownload can register a fresh receiver.
        if (progressReceiver != null) {
            context.unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
    }

    public final void registerProgressReceiver() {
        // After a failure the download button is shown again, so a repeat startDownload reaches
        // here and must not add a second receiver.
        if (progressReceiver != null) {
            return;
        }
        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra reads as 0.
                progress = intent.getIntExtra("progress", 0);
                if (progress >= 100) {
                    tv_progressStatus.setText("正在安装");
                    pb_progress.setProgress(100);
                    tv_progressPercent.setText("100%");
                    pb_progress.setVisibility(View.GONE);
                    ll_progress.setVisibility(View.GONE);
                    tv_install.setVisibility(View.VISIBLE);
                } else if (progress < 0) {
                    tv_progressStatus.setText("下载失败");
                    tv_progressPercent.setText("0%");
                    tv_progressPercent.setVisibility(View.GONE);
                    tv_download.setVisibility(View.VISIBLE);
                } else {
                    pb_progress.setProgress(progress);
                    tv_progressPercent.setText(progress + "%");
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valdetix.app.apk.download");
        // Registered on the context rather than the dialog, so it keeps receiving until dismiss
        // unregisters it.
        context.registerReceiver(progressReceiver, filter);
    }

    public final void startDownload() {
        tv_download.setVisibility(View.GONE);
        pb_progress.setProgress(0);
        pb_progress.setVisibility(View.VISIBLE);
        ll_progress.setVisibility(View.VISIBLE);
        tv_progressStatus.setText("正在下载");
        tv_progressPercent.setText("0%");
        tv_progressPercent.setVisibility(View.VISIBLE);
        Intent intent = new Intent(context, DownloadApkService.class);
        context.startService(intent);
        registerProgressReceiver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        // Back presses and outside touches do not close the dialog; it closes through close or
        // dismiss.
        setCancelable(false);
        ButterKnife.bind(this);

        Window window = getWindow();
        // Width is set to MATCH_PARENT so the dialog spans the screen, and height wraps the
        // content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);

        // Must follow ButterKnife.bind, because initViews dereferences the bound view fields.
        initViews();
    }
}
