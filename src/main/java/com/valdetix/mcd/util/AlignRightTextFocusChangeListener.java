package com.valdetix.mcd.util;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 右对齐输入框的焦点监听: a value shown right-aligned in a form row is edited left-aligned (text
 * aligned to the start while the field has the focus, to the end otherwise). One instance can
 * serve several fields; the vertical gravity of each field is kept.
 */
public class AlignRightTextFocusChangeListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!(v instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) v;
        int vertical = textView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        textView.setGravity((hasFocus ? Gravity.START : Gravity.END) | vertical);
        if (hasFocus && textView instanceof EditText) {
            EditText editText = (EditText) textView;
            editText.setSelection(editText.getText().length());
        }
    }
}
