package com.valdetix.mcd.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.dialog.DialogPermission;

/**
 * 权限检查. Each verify method returns true when the permission is already granted. Otherwise it
 * asks the system for the permission and returns false; the answer reaches the caller's
 * onRequestPermissionsResult (the Activity's, or the Fragment's for the Fragment form), which
 * calls the verify method again. While the system asks, DialogPermission shows what the
 * permission is used for (权限使用说明); it closes by itself once the system dialog is gone, or on
 * a tap.
 */
public class PermissionUtil {

    /** 相机权限请求码 */
    private static final int REQUEST_CODE_CAMERA = 1001;
    /** 存储权限请求码 */
    private static final int REQUEST_CODE_STORAGE = 1002;
    /** 读取相册权限请求码 */
    public static final int REQUEST_CODE_READ_STORAGE = 1003;

    /**
     * 检查相机权限
     * @param reason 用途, e.g. "扫描瓶码"
     */
    public static boolean verifyCameraPermissions(Activity activity, String reason) {
        if (isGranted(activity, Manifest.permission.CAMERA)) {
            return true;
        }
        showPermissionDialog(activity, "相机权限使用说明", reason);
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        return false;
    }

    /**
     * 检查存储权限 (write). From Android 10 on the app writes only to its own folders and to
     * MediaStore, which need no storage permission (and WRITE_EXTERNAL_STORAGE is never granted to
     * apps targeting Android 13+), so this returns true there without asking.
     * @param reason 用途, e.g. "下载保存邀请码图片"
     */
    public static boolean verifyStoragePermissions(Fragment fragment, String reason) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return false;
        }
        if (isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        showPermissionDialog(context, "存储权限使用说明", reason);
        // through the Fragment, so that its own onRequestPermissionsResult gets the answer
        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        return false;
    }

    /**
     * 检查读取相册权限: the media store lists other apps' pictures, and their files can be read,
     * only with READ_EXTERNAL_STORAGE (for this target version also on Android 13+, where the
     * system grants the picture access in its place).
     * @param reason 用途, e.g. "选择相册图片"
     */
    public static boolean verifyReadStoragePermissions(Activity activity, String reason) {
        if (isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return true;
        }
        showPermissionDialog(activity, "存储权限使用说明", reason);
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_CODE_READ_STORAGE);
        return false;
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 显示权限使用说明. The system's permission dialog takes the focus from this one; when the focus
     * comes back the request is over and the explanation closes.
     */
    private static void showPermissionDialog(Context context, String title, String reason) {
        DialogPermission dialog = new DialogPermission(context, R.style.top_dialog_style) {
            private boolean lostFocus;

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (!hasFocus) {
                    lostFocus = true;
                } else if (lostFocus && isShowing()) {
                    dismiss();
                }
            }
        };
        // create() binds the views, as DialogPermission.Builder does
        dialog.create();
        dialog.tv_title.setText(title);
        dialog.tv_tip.setText("用于" + (reason == null ? "当前功能" : reason));
        dialog.show();
    }
}
