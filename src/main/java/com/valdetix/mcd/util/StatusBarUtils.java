package com.valdetix.mcd.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏. The layouts draw under a transparent status bar: NavigationBar (and the home
 * page's header) add YYGYConstants.statusBarHeight to their own height.
 * Usage: StatusBarUtils.with(activity).init(false).
 */
public class StatusBarUtils {

    private final Activity activity;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    /**
     * 设置透明状态栏, content laid out behind it.
     * @param darkIcons true: dark status bar icons and text (for light backgrounds), false: light
     *                  ones. Dark icons need Android 6.0; before that a light translucent bar is
     *                  kept dark enough for the light icons.
     */
    public void init(boolean darkIcons) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (darkIcons) {
            // 6.0以下无法设置深色图标, keep the light icons readable
            window.setStatusBarColor(0x33000000);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(flags);
    }
}
