/*
 * Shows a web page whose address and title come from the starting Intent under PARAMS_KEY_URL and
 * PARAMS_KEY_TITLE. onCreate binds the views. loadContent then either rejects a missing URL with a
 * toast and finish, or wires the navigation bar's back button and hands off to initWebView.
 * initWebView installs clients that keep the progress bar in step and pass custom views to
 * MyWebView4Video, then loads the page. setJsBridge runs for the first page and again for each
 * navigation passed to shouldOverrideUrlLoading, so only pages on the app's server see the
 * "requestFromJs" object.
 */
package com.valdetix.vertify.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.widget.JavaScriptObject;
import com.valdetix.mcd.widget.MyWebView4Video;
import com.valdetix.mcd.widget.system.NavigationBar;

/**
 * WebView页面
 */

public class PublicWebView extends AppBaseAct {
    public static final String PARAMS_KEY_URL = "urlStr";
    public static final String PARAMS_KEY_TITLE = "title";
    @BindView(R.id.web_view)
    public MyWebView4Video mWebView;
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.view_progressbar)
    public ProgressBar progressBar;

    public String url;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadContent, which uses navigationBar and mWebView.
        setContentView(R.layout.system_webview);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra(PARAMS_KEY_URL);
        title = getIntent().getStringExtra(PARAMS_KEY_TITLE);
        loadContent();
    }

    public final void loadContent(){
        // The return keeps the bindings and loadUrl from running for a missing address; finish
        // alone would not stop them.
        if(StringUtil.isNull(this.url)){
            PublicUtil.initToast(mContext, "url地址错误");
            this.finish();
            return;
        }
        navigationBar.setTitleAndLeftButtonClickListener(this.title, this::onBackClick);
        mWebView.setActivity(this);
        initWebView();
    }

    private void onBackClick(View v){
        finish();
    }

    public final void initWebView(){
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                setJsBridge(url);
                // Returning false lets the WebView load the address itself, after setJsBridge has
                // matched the bridge to it.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The WebView's custom-view requests are handed to MyWebView4Video to show and
                // later hide.
                mWebView.showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                mWebView.hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

        });
        // Set before loadUrl so the first page is also matched against the server.
        setJsBridge(this.url);
        mWebView.loadUrl(this.url);
    }

    /**
     * Only pages of the app's own server get the JS bridge. A change takes effect with the page
     * about to load.
     */
    private void setJsBridge(String pageUrl) {
        Uri page = Uri.parse(pageUrl);
        Uri server = Uri.parse(HQCHApplication.IP_CMS);
        // Scheme and encoded authority must both match, so a different port counts as another
        // site. For example, a page at host:8080 checked against a server at host gets the bridge
        // removed.
        if (server.getScheme().equals(page.getScheme()) && server.getEncodedAuthority().equals(page.getEncodedAuthority())) {
            mWebView.addJavascriptInterface(new JavaScriptObject(this), "requestFromJs");
        } else {
            mWebView.removeJavascriptInterface("requestFromJs");
        }
    }
}
