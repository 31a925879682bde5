package com.valdetix.mcd.util;

import android.annotation.SuppressLint;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 按钮按下效果: the button darkens while it is pressed and returns to normal on release or
 * cancel. The touch listener never consumes the event, so click listeners keep working.
 */
public class ButtonColorFilter {

    /** 按下时颜色变暗的比例 */
    private static final float PRESSED_SCALE = 0.8f;

    private static final ColorMatrixColorFilter PRESSED_FILTER;

    static {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(PRESSED_SCALE, PRESSED_SCALE, PRESSED_SCALE, 1f);
        PRESSED_FILTER = new ColorMatrixColorFilter(matrix);
    }

    /**
     * 设置按钮按下变暗. A button with a background drawable darkens it; one without a background
     * (a text button) fades instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setButtonFocusChanged(Button button) {
        if (button == null) {
            return;
        }
        button.setOnTouchListener((v, event) -> {
            // mutate so that other views sharing the same drawable keep their colour
            Drawable background = v.getBackground() == null ? null : v.getBackground().mutate();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (background != null) {
                        background.setColorFilter(PRESSED_FILTER);
                    } else {
                        v.setAlpha(PRESSED_SCALE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (background != null) {
                        background.clearColorFilter();
                    } else {
                        v.setAlpha(1f);
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
