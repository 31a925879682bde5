/*
 * Top title bar made of a background image, a left button and a title, inflated from a layout. XML
 * attributes set the starting background alpha, the title and whether the left button shows. When
 * the bar is attached to a window, its height is set to the status bar height plus 44dp, so its
 * content can sit below the status bar. The backgroundAlpha field mirrors the alpha applied to the
 * background image, and the setters compare against it to skip small changes.
 */
package com.valdetix.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.PublicUtil;

/**
 * 顶部标题栏
 */
public class NavigationBar extends RelativeLayout {

    public ImageView backgroundView;

    public Button leftButton;

    public TextView titleView;

    /* 当前标题栏透明度 */
    public float backgroundAlpha = 1;

    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_navigation_bar, this);
        backgroundView = findViewById(R.id.iv_background);
        leftButton = findViewById(R.id.btn_top_left);
        titleView = findViewById(R.id.tv_top_title);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar, defStyleAttr, 0);
            // Attribute index 0 is the alpha, defaulting to 1 (fully opaque). Index 2 is the left
            // button flag, defaulting to hidden as INVISIBLE, which keeps its space. Index 1 is
            // the title.
            backgroundAlpha = ta.getFloat(0, 1);
            backgroundView.setAlpha(backgroundAlpha);
            leftButton.setVisibility(ta.getBoolean(2, false) ? VISIBLE : INVISIBLE);
            titleView.setText(ta.getString(1));
            ta.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The height is written into the existing layout params: status bar height plus 44dp
        // converted to pixels by PublicUtil.dip2px.
        getLayoutParams().height = YYGYConstants.statusBarHeight + PublicUtil.dip2px(44);
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        // Setting a listener always makes the button visible, even when the XML flag hid it.
        leftButton.setVisibility(VISIBLE);
        leftButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleAndLeftButtonClickListener(String title, View.OnClickListener listener) {
        setTitle(title);
        setLeftButtonClickListener(listener);
    }

    /**
     * 设置透明度
     * @param alpha 透明度
     */
    public void setBackgroundAlpha(float alpha) {
        // Because backgroundAlpha keeps its old value when a change is skipped, small steps are
        // measured against the last applied value. Starting from 1.0, a call with 0.95 does
        // nothing, but 0.85 is applied.
        if (Math.abs(alpha - backgroundAlpha) < 0.1) { //透明度变化小于0.1不重新设置
            return;
        }
        backgroundAlpha = alpha;
        backgroundView.setAlpha(backgroundAlpha);
    }

    /**
     * 设置透明度
     * @param value 透明度
     * @param maxValue 最大值
     */
    public void setBackgroundAlpha(int value, int maxValue) {
        // Maps value over maxValue to an alpha, so value 30 of 100 gives 0.3. Anything at or above
        // maxValue clamps to 1. The maxValue * 1f forces float division, so 30/100 does not
        // truncate to 0.
        if (value >= maxValue) {
            setBackgroundAlpha(1f);
            return;
        }
        setBackgroundAlpha(value / (maxValue * 1f));
    }

}
