package com.valdetix.mcd.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.more.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 公共工具类: loading dialog, keyboard, dp/px, toast, MD5, screen size.
 */
public class PublicUtil {

    /** 最近一次的提示, cancelled when the next one is shown so quick taps do not queue toasts */
    private static Toast lastToast;

    /**
     * 创建加载框: a small dark rounded box with a spinner and the message, built in code. A touch
     * outside does not close it; the back key does (the request itself keeps running).
     * @param context  activity context
     * @param msgResId 提示文字, e.g. R.string.loaddata
     */
    public static Dialog createLoadingDialog(Context context, int msgResId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dip2px(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dip2px(120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dip2px(8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        layout.addView(progressBar, new LinearLayout.LayoutParams(dip2px(36), dip2px(36)));

        TextView messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        if (msgResId != 0) {
            messageView.setText(msgResId);
        }
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dip2px(12);
        layout.addView(messageView, textParams);

        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 打开软键盘 for the view that has the focus (callers request the focus first)
     */
    public static void openKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (imm == null || view == null) {
            return;
        }
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * dp 转 px (rounded), using the display density
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * getDensity() + 0.5f);
    }

    /**
     * 显示提示 (Toast.LENGTH_SHORT). Must be called on the main thread.
     */
    public static void initToast(Context context, String message) {
        if (StringUtil.isNull(message)) {
            return;
        }
        Context ctx = context != null ? context.getApplicationContext() : HQCHApplication.getInstance();
        if (ctx == null) {
            return;
        }
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    /**
     * 请求校验码 (checkFlag of the upload requests). The server's scheme for this value is not known
     * to the app, so it is a plain time-based code: the MD5 of the current time in milliseconds.
     * It is not encryption.
     */
    public static String getAESCode() {
        return getMD5Str(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * MD5 (UTF-8), 32 lower-case hex digits; "" for null
     */
    public static String getMD5Str(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(Character.forDigit((b >> 4) & 0xF, 16));
                builder.append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform provides MD5
            throw new IllegalStateException(e);
        }
    }

    /**
     * 初始化屏幕尺寸: YYGYConstants.screenWidth / screenHeight (the activity's display area, px),
     * statusBarHeight (the system status_bar_height, 24dp when it is not defined) and
     * dpiScaleUnite (density).
     */
    public static void initBaseDisplaySize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        YYGYConstants.screenWidth = dm.widthPixels;
        YYGYConstants.screenHeight = dm.heightPixels;
        YYGYConstants.dpiScaleUnite = dm.density;

        int statusBarHeight = 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight <= 0) {
            statusBarHeight = (int) (24 * dm.density + 0.5f);
        }
        YYGYConstants.statusBarHeight = statusBarHeight;
    }

    private static float getDensity() {
        HQCHApplication app = HQCHApplication.getInstance();
        Resources resources = app != null ? app.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().density;
    }
}
