/*
 * A WebView with fixed settings that can move a page's video into fullscreen. The page supplies a
 * view and a callback to showCustomView, which puts them in a black holder on the activity's decor
 * view, hides the status bar and turns to landscape. hideCustomView reverses those steps. A
 * non-null customView marks fullscreen mode, and both methods do nothing until setActivity has
 * given them an activity.
 */
package com.valdetix.mcd.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.net.URLDecoder;

public class MyWebView4Video extends WebView {
	public static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(final Context ctx) {
			super(ctx);
			this.setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		/**
		 * Returning true consumes every touch, so touches in fullscreen never reach the views
		 * under the holder.
		 */
		@Override
		public boolean onTouchEvent(final MotionEvent evt) {
			return true;
		}

	}

	/**
	 * Non-null only between showCustomView and hideCustomView, and both methods use it to tell
	 * whether fullscreen is active.
	 */
	public View customView;
	public FrameLayout fullscreenContainer;
	public WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * One static params object, used for both the video view and the holder, makes each fill its
	 * parent.
	 */
	public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	public Activity activity;
	public Context context;

	public MyWebView4Video(final Context context) {
		super(context);
		this.context = context;
		this.initSettings();
	}

	public MyWebView4Video(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initSettings();
	}

	public MyWebView4Video(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.initSettings();
	}

	private void setStatusBarVisibility(final boolean visible) {
		if (this.activity == null) {
			return;
		}
		// setFlags changes only the bits in the mask: visible passes 0 and clears FLAG_FULLSCREEN,
		// hidden passes the flag and sets it.
		final int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		this.activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public final void initSettings() {
		final WebSettings webSetting = this.getSettings();
		webSetting.setPluginState(WebSettings.PluginState.ON);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Uses cached pages even when they are stale and goes to the network only when nothing is
		// cached.
		webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setDefaultTextEncodingName("UTF-8");
		webSetting.setAllowFileAccess(true);
		webSetting.setDomStorageEnabled(true);
		// 下面俩条语句设置了web适应手机屏幕的宽度比例
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);

		// From Lollipop on, third-party cookies are allowed for this view; older versions only
		// turn on cookie acceptance in the shared CookieManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
		} else {
			CookieManager.getInstance().setAcceptCookie(true);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets a secure page load some insecure content.
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		this.setVerticalScrollBarEnabled(false);
		// Passing true also deletes the disk cache, so each new view starts with an empty cache
		// despite the cache-first mode set above.
		this.clearCache(true);
	}

	public void hideCustomView() {
		if (this.activity == null) {
			return;
		}
		if (this.customView == null) {// 不是全屏播放状态
			return;
		}

		// Restores the status bar before removing the holder, then notifies the page through the
		// stored callback once the fields are cleared.
		this.setStatusBarVisibility(true);
		final FrameLayout decor = (FrameLayout) this.activity.getWindow().getDecorView();
		decor.removeView(this.fullscreenContainer);
		this.fullscreenContainer = null;
		this.customView = null;
		this.customViewCallback.onCustomViewHidden();
		this.setVisibility(View.VISIBLE);
		// Always goes back to portrait, whatever orientation the activity had before fullscreen.
		this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Takes URL-encoded HTML: "%3Cp%3Ehi%3C%2Fp%3E" becomes "<p>hi</p>"; a plus sign is decoded to
	 * a space.
	 */
	public void loadContent(String content) {
		try {
			// Deleting "width=device-width," from a viewport tag leaves its width to the
			// wide-viewport setting; if decoding throws, the assignment never happens and the raw
			// text is loaded as it came.
			content = URLDecoder.decode(content, "utf-8").replaceAll("width=device-width,", "");
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
		// A null base URL loads the page as about:blank, so relative links and resources in the
		// content have nothing to resolve against.
		this.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

	/**
	 * Must be called before fullscreen playback works, because showCustomView and hideCustomView
	 * return early while activity is null.
	 */
	public void setActivity(final Activity activity) {
		this.activity = activity;
	}

	public void showCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
		if (this.activity == null) {
			return;
		}
		// if a view already exists then immediately terminate the new one
		if (this.customView != null) {
			// A second request while one is shown is refused and its callback is told at once that
			// the view is hidden, so the first view stays.
			callback.onCustomViewHidden();
			return;
		}
		this.activity.getWindow().getDecorView();

		// Assumes the decor view is a FrameLayout; any other type makes this cast throw
		// ClassCastException.
		final FrameLayout decor = (FrameLayout) this.activity.getWindow().getDecorView();
		this.fullscreenContainer = new FullscreenHolder(this.context);
		this.fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(this.fullscreenContainer, COVER_SCREEN_PARAMS);
		// Setting customView marks fullscreen mode; hideCustomView will not undo anything until
		// this is set.
		this.customView = view;
		this.setStatusBarVisibility(false);
		this.customViewCallback = callback;
		// Forces landscape for the video; hideCustomView later forces portrait.
		this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
}
