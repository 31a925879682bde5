/*
 * Wraps a single button inflated from a layout. Its text can be set from XML, and its clicks go to
 * the listener passed to setOnSubmitListener.
 */
package com.valdetix.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valdetix.app.R;

/**
 * 半透明按钮
 */
public class TranslucentButton extends RelativeLayout {

    public Button submitButton;

    public TranslucentButton(Context context) {
        this(context, null);
    }

    public TranslucentButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslucentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_translucnet_button, this);
        submitButton = findViewById(R.id.btn_submit);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TranslucentButton, defStyleAttr, 0);
            // Index 0 of the TranslucentButton styleable is the button text. When it is absent,
            // getString returns null and the button shows no text.
            submitButton.setText(ta.getString(0));
            ta.recycle();
        }
    }

    public void setOnSubmitListener(View.OnClickListener listener) {
        // The listener is attached to the inner button, not to this container, so only clicks
        // landing on the button are reported.
        submitButton.setOnClickListener(listener);
    }

}
