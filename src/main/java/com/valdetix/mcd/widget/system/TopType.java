/*
 * Two-option switch showing a left and a right text, with type 0 for the left and 1 for the right.
 * The constructor inflates the layout, optionally sets both labels from XML and binds clicks. Each
 * click calls setType, which ignores repeats. setType then restyles both labels, giving the chosen
 * one the gradient background and dark text and the other a transparent background and gray text.
 * Finally it notifies the OnTypeChangeListener.
 */
package com.valdetix.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valdetix.app.R;

/**
 * 顶部左右两项的类型切换
 */
public class TopType extends LinearLayout {

    public Context context;

    public RelativeLayout container;

    public TextView leftText;

    public TextView rightText;

    /**
     * Starts at 0, so a call to setType(0) before any other call returns early without restyling
     * or notifying.
     */
    public int selectedType = 0;

    public interface OnTypeChangeListener {

        void onTypeChange(int type);

    }

    public OnTypeChangeListener typeChangeListener;

    public void setOnTypeChangeListener(OnTypeChangeListener listener) {
        this.typeChangeListener = listener;
    }

    public TopType(Context context) {
        this(context, null);
    }

    public TopType(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopType(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.system_top_type, this);
        container = findViewById(R.id.rl_type);
        leftText = findViewById(R.id.tv_type_left);
        rightText = findViewById(R.id.tv_type_right);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopType, defStyleAttr, 0);
            // Labels change only when the attribute is present, so the layout's own text stays
            // otherwise. Index 0 is the left label and index 1 the right.
            if (ta.hasValue(0)) {
                leftText.setText(ta.getString(0));
            }
            if (ta.hasValue(1)) {
                rightText.setText(ta.getString(1));
            }
            ta.recycle();
        }
        bindClicks();
    }

    public void setLeftAndRightTitle(String left, String right) {
        // Only the text changes; the selected type and the label styles are left as they are.
        this.leftText.setText(left);
        this.rightText.setText(right);
    }

    public final void bindClicks() {
        leftText.setOnClickListener(view -> onLeftClick(view));
        rightText.setOnClickListener(view -> onRightClick(view));
    }

    private void onLeftClick(View view) {
        setType(0);
    }

    private void onRightClick(View view) {
        setType(1);
    }

    public final void setType(int type) {
        // A repeated selection returns before the listener, so callbacks fire only when the type
        // actually changes.
        if (selectedType == type) {
            return;
        }
        selectedType = type;
        // Values other than 0 and 1 match no case. selectedType is still stored and the listener
        // still called, but neither label is restyled.
        switch (selectedType) {
            case 0:
                leftText.setBackgroundResource(R.drawable.shape_gradient_main_24);
                leftText.setTextColor(ContextCompat.getColor(context, R.color.black23));
                rightText.setBackgroundResource(R.color.transparent);
                rightText.setTextColor(ContextCompat.getColor(context, R.color.gray96));
                break;
            case 1:
                leftText.setBackgroundResource(R.color.transparent);
                leftText.setTextColor(ContextCompat.getColor(context, R.color.gray96));
                rightText.setBackgroundResource(R.drawable.shape_gradient_main_24);
                rightText.setTextColor(ContextCompat.getColor(context, R.color.black23));
                break;
        }
        if (typeChangeListener != null) {
            // The listener receives the new type after the labels have been restyled.
            typeChangeListener.onTypeChange(type);
        }
    }

}
