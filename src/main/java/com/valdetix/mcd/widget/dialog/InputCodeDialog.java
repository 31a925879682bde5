/*
 * Asks for a code in a full-width sheet pinned to the bottom of the screen. onCreate sets the
 * layout, binds the views and then attaches the click and focus listeners. Pressing the confirm
 * button passes the trimmed code to the listener set with setOnSureCodeListener, while the close
 * icon only dismisses.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.AlignRightTextFocusChangeListener;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;

public class InputCodeDialog extends Dialog {
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.et_code)
    public EditText et_code;

    @BindView(R.id.btn_sure)
    public Button btn_sure;

    /**
     * 确定的监听器
     */
    public OnSureCodeListener sureListener;

    public Context context;

    public InputCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_code);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fixed height of 226 dp in pixels; the width fills the screen.
        wlp.height = PublicUtil.dip2px(226);
        getWindow().setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);

        bindListeners();
    }

    /**
     * Needs the bound views, so it must run only after ButterKnife.bind in onCreate.
     */
    public final void bindListeners() {
        iv_close.setOnClickListener(v -> {
            onCloseClicked();
        });

        btn_sure.setOnClickListener(v -> {
            onSureClicked();
        });

        et_code.setOnFocusChangeListener(new AlignRightTextFocusChangeListener());
    }

    private void onCloseClicked() {
        dismiss();
    }

    private void onSureClicked() {
        submitCode();
    }

    public final void submitCode() {
        // Leading and trailing spaces are removed first, so "  A12 " reaches the listener as
        // "A12", and input made only of spaces counts as empty.
        String code = et_code.getText().toString().trim();
        // When the code is empty, a toast is shown and the dialog stays open without calling the
        // listener.
        if (StringUtil.isNull(code)) {
            PublicUtil.initToast(context, "请填写箱码");
            return;
        }

        dismiss();
        if (sureListener != null) {
            sureListener.onSure(code);
        }
    }

    public void setOnSureCodeListener(OnSureCodeListener l) {
        this.sureListener = l;
    }

    public interface OnSureCodeListener {
        void onSure(String code);
    }
}
