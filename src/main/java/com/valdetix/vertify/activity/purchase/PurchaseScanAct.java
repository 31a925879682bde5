/*
 * Scans a code through a camera fragment and sends each decoded result to the server as code type
 * 3; on a valid reply it opens the returned activity URL in PublicWebView and closes itself. The
 * CaptureFragment's analyze callback starts requestCodeInfo, and ScanHandler passes the reply
 * (request id 1) to handleCodeInfo. Every other outcome restarts the camera through
 * scheduleCameraRestart, which posts the restart on the same handler two seconds later. initView
 * must run after ButterKnife.bind because it uses navigationBar.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.purchase.PurchaseCodeInfoVo;
import com.valdetix.mcd.widget.dialog.DialogOneBtn;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.PublicWebView;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;
import com.valdetix.vertify.zxing.activity.CaptureFragment;
import com.valdetix.vertify.zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.Map;

public class PurchaseScanAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;

    /**
     * Holds both the network replies and the delayed camera restarts, so both run through one
     * message queue.
     */
    public ScanHandler handler;
    public CaptureFragment captureFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_scan);
        ButterKnife.bind(this);
        initView();
    }

    public final void initView() {
        handler = new ScanHandler();
        // The dialog is shown before each code request and dismissed when ScanHandler receives
        // reply 1.
        loadDialog = createLoadingDialog(R.string.loaddata);
        // 返回
        navigationBar.setLeftButtonClickListener(this::onLeftButtonClick);

        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                // The camera is not restarted here; it resumes only through the failure paths in
                // handleCodeInfo or onRetryClick.
                captureFragment.playBeepSoundAndVibrate();
                requestCodeInfo(result);

            }

            @Override
            public void onAnalyzeFailed() {
                // A frame that cannot be decoded is retried after the same two-second delay used
                // for server failures.
                scheduleCameraRestart();
            }
        });

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_zxing_container, captureFragment)
                .commit();
    }

    public final void scheduleCameraRestart() {
        // 2000 ms delay, so a code that was just rejected is not read again at once.
        handler.postDelayed(this::restartCameraPreview, 2000L);
    }

    private void restartCameraPreview() {
        captureFragment.restartCamera();
    }

    private void onLeftButtonClick(View v) {
        finish();
    }

    public final void requestCodeInfo(String scanCode) {
        loadDialog.show();
        Map<String, Object> param = new HashMap<>();
        // Request id 1 must match case 1 in ScanHandler, or the reply is ignored.
        param.put("codeType", 3);
        param.put("code", scanCode);
        WebServicePool.doRequest(1, InterfaceConstant.GET_CODE_INFO, handler, param);
    }

    public final void handleCodeInfo(PurchaseCodeInfoVo codeInfoVo) {
        // A retFlag other than 1 is a server-side failure: the server's message is shown as a
        // toast and scanning resumes.
        if (codeInfoVo.getRetFlag() != 1) {
            PublicUtil.initToast(mContext, codeInfoVo.getRetMsg());
            scheduleCameraRestart();
            return;
        }
        // The comparison is written as "1".equals so a null codeResult also counts as invalid; the
        // camera restarts only when the user taps the dialog button.
        if (!"1".equals(codeInfoVo.getCodeResult())) {
            new DialogOneBtn.Builder(mContext)
                    .setMessage("请扫描有效的瓶内码")
                    .setPositiveButton("确定", this::onRetryClick)
                    .show();
            return;
        }
        // PublicWebView receives the app name under "title" and the server's URL under "urlStr".
        Intent intentNext = new Intent(mContext, PublicWebView.class);
        intentNext.putExtra("title", getResources().getText(R.string.app_name));
        intentNext.putExtra("urlStr", codeInfoVo.getActivityUrl());
        startActivity(intentNext);
        // Finishing here means Back from the web view skips the scanner.
        finish();
    }

    private void onRetryClick(DialogInterface dialog, int which) {
        scheduleCameraRestart();
    }

    public class ScanHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only id 1, the code-info reply, is handled; any other id is ignored.
            switch (msg.what) {
                case 1:
                    loadDialog.dismiss();
                    PurchaseCodeInfoVo codeInfoVo = getResponse(msg, PurchaseCodeInfoVo.class);
                    handleCodeInfo(codeInfoVo);
                    break;
                default:
                    break;
            }
        }
    }
}
