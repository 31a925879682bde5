/*
 * Presents a bottom dialog, 230 dp tall, where the user picks one of two pay options and confirms.
 * onCreate inflates and binds the views, then setupListeners wires the close icon, both option
 * rows and the confirm button. Tapping a row calls selectPayType, which records the choice and
 * restyles both rows so that one shows as checked. confirm dismisses the dialog and hands the
 * recorded value to the listener. The value starts as "1" without any restyling, so the initial
 * look comes from the layout itself.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;

public class OrderPassDialog extends Dialog {
    public Context context;

    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_pay_type_1)
    public LinearLayout ll_payType1;
    @BindView(R.id.iv_pay_type_1)
    public ImageView iv_payType1;
    @BindView(R.id.tv_pay_type_1)
    public TextView tv_payType1;
    @BindView(R.id.ll_pay_type_2)
    public LinearLayout ll_payType2;
    @BindView(R.id.iv_pay_type_2)
    public ImageView iv_payType2;
    @BindView(R.id.tv_pay_type_2)
    public TextView tv_payType2;
    @BindView(R.id.btn_sure)
    public Button btn_sure;

    /**
     * Optional; when it is null, confirming only closes the dialog.
     */
    public OnOrderPassEventListener eventListener;

    public OrderPassDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onPayType1Click(View view) {
        selectPayType("1");
    }

    private void onPayType2Click(View view) {
        selectPayType("2");
    }

    private void onSureClick(View view) {
        confirm();
    }

    public final void setupListeners() {
        iv_close.setOnClickListener(this::onCloseClick);
        ll_payType1.setOnClickListener(this::onPayType1Click);
        ll_payType2.setOnClickListener(this::onPayType2Click);
        btn_sure.setOnClickListener(this::onSureClick);
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closed; the value
     * sent is whatever selectedPayType holds, which is "1" if no row was tapped.
     */
    public final void confirm() {
        dismiss();
        if (eventListener != null) {
            eventListener.onSure(selectedPayType);
        }
    }

    /**
     * The same instance keeps this value across dismiss and show, so a reopened dialog still holds
     * the last choice.
     */
    public String selectedPayType = "1";
    /**
     * The field is set before the switch, so any other string is stored and later sent by confirm
     * while both rows keep their old styling. Each case gives its row the main-colour stroke, the
     * checked radio and the main text colour, and resets the other row to gray, so exactly one row
     * is highlighted.
     */
    public final void selectPayType(String payType) {
        selectedPayType = payType;
        switch (payType) {
            case "1":
                ll_payType1.setBackgroundResource(R.drawable.shape_stroke_main_24);
                iv_payType1.setBackgroundResource(R.drawable.icon_radio_checked);
                tv_payType1.setTextColor(ContextCompat.getColor(context, R.color.main));
                ll_payType2.setBackgroundResource(R.drawable.shape_stroke_gray_24);
                iv_payType2.setBackgroundResource(R.drawable.icon_radio);
                tv_payType2.setTextColor(ContextCompat.getColor(context, R.color.gray96));
                break;
            case "2":
                ll_payType2.setBackgroundResource(R.drawable.shape_stroke_main_24);
                iv_payType2.setBackgroundResource(R.drawable.icon_radio_checked);
                tv_payType2.setTextColor(ContextCompat.getColor(context, R.color.main));
                ll_payType1.setBackgroundResource(R.drawable.shape_stroke_gray_24);
                iv_payType1.setBackgroundResource(R.drawable.icon_radio);
                tv_payType1.setTextColor(ContextCompat.getColor(context, R.color.gray96));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_pass);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is a fixed 230 dp converted to pixels; the width fills the screen and the gravity
        // pins the window to the bottom.
        wl.height = PublicUtil.dip2px(230);
        getWindow().setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        setupListeners();
    }

    /**
     * Can be set before or after showing, because confirm reads the field at click time.
     */
    public void setOnOrderPassEventListener(OnOrderPassEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface OnOrderPassEventListener {
        void onSure(String payType);
    }
}
