/*
 * Overlays content with an opaque layer that shows either a spinner or a retry message. The layer
 * builds both as children in code, show and showError switch between them, and the public error
 * flag records which one is up. A tap anywhere on the layer reaches a single click handler, which
 * acts only in the error state and only after a reload callback has been set.
 */
package com.valdetix.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdetix.app.R;

/**
 * 数据加载进度: 盖在内容上的加载层
 * show() 显示加载圈, showError() 显示"加载失败,点击重试", 点击后调用 setInterfaceRef 传入的重新加载接口,
 * hidden() 隐藏(GONE)。
 * 子控件在代码中创建, 不需要自己的布局。显示时背景不透明并消费所有触摸, 下面的内容既看不到也点不到。
 */
public class LoadDataProgress extends FrameLayout {

    public static final String ERROR_TEXT = "加载失败,点击重试";

    public ProgressBar progressBar;

    public TextView errorView;

    /** 重新加载接口, 只在失败状态下点击时调用 */
    public IReloadDataProgress interfaceRef;

    /** 当前是否为失败状态 */
    public boolean error = false;

    public LoadDataProgress(Context context) {
        this(context, null);
    }

    public LoadDataProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadDataProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 布局里没有给背景时用页面底色, 保证盖住下面的内容
        if (getBackground() == null) {
            // This runs only when no background came from XML or a style, because the superclass
            // constructor has already applied any such background.
            setBackgroundResource(R.color.background);
        }
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        // 加载中: 默认样式的 ProgressBar 即为转圈
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(dp(36), dp(36), Gravity.CENTER));

        // 加载失败: 提示文字
        errorView = new TextView(context);
        errorView.setText(ERROR_TEXT);
        errorView.setTextColor(ContextCompat.getColor(context, R.color.gray96));
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 可点击即消费触摸, 加载中点击不做任何事
        setClickable(true);
        // The listener sits on the whole layer, so a tap anywhere on it, not just on the text, can
        // trigger a retry.
        setOnClickListener(this::onReloadClick);
    }

    /**
     * 显示加载中
     */
    public void show() {
        error = false;
        progressBar.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hidden() {
        // Leaves error and the children as they are; the next call to show or showError sets them
        // again.
        setVisibility(GONE);
    }

    /**
     * 显示加载失败, 点击重试
     */
    public void showError() {
        error = true;
        progressBar.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * 设置重新加载接口
     */
    public void setInterfaceRef(IReloadDataProgress interfaceRef) {
        this.interfaceRef = interfaceRef;
    }

    /**
     * 失败状态下点击: 先回到加载中, 再让调用方重新请求(调用方可以再改状态)
     */
    private void onReloadClick(View v) {
        if (!error || interfaceRef == null) {
            return;
        }
        // show clears error, so further taps while the reload runs return early instead of sending
        // another request.
        show();
        interfaceRef.reloadData();
    }

    private int dp(float value) {
        // Rounds half up: 36 dp at density 2.625 gives 94.5, and adding 0.5 makes 95 pixels.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
