/*
 * Asks for a confirmation in a full-width bottom sheet that acts only after an agreement box is
 * ticked. The dialog is its own click listener for the agreement row and the confirm button, and
 * tells them apart by view id. show() resets the agreement every time the dialog appears. A
 * confirmed tap dismisses the dialog and then calls the listener set with
 * setOnLogOffMemberListener.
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

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;

public class LoginOffMemberDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.ll_confirm)
    public LinearLayout ll_confirm;

    @BindView(R.id.iv_check)
    public ImageView iv_check;

    @BindView(R.id.btn_sure)
    public Button btn_sure;

    public Context context;
    /**
     * Whether the agreement box is ticked; the confirm button acts only while this is true.
     */
    public boolean agreed;
    public OnLogOffMemberListener logOffListener;

    public LoginOffMemberDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_off_member);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Only the width is changed; the height stays as the window attributes already had it.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);

        bindListeners();
    }

    public final void bindListeners() {
        iv_close.setOnClickListener(v -> {
            onCloseClicked();
        });

        ll_confirm.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    private void onCloseClicked() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Reset after super.show(), so reopening a dismissed dialog always starts unticked, with
        // the confirm button at half opacity.
        agreed = false;
        iv_check.setBackgroundResource(R.drawable.icon_radio);
        btn_sure.setAlpha(0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // While the box is unticked, the tap is ignored and the dialog stays open.
                if (!agreed) return;
                dismiss();
                if (logOffListener != null) {
                    logOffListener.onLogOffMember();
                }
                break;
            case R.id.ll_confirm:
                // Each tap flips the state, and the icon and the button's opacity follow it: 1
                // when ticked, 0.5 when not.
                agreed = !agreed;
                iv_check.setBackgroundResource(agreed ? R.drawable.icon_radio_checked : R.drawable.icon_radio);
                btn_sure.setAlpha(agreed ? 1f : 0.5f);
                break;
        }
    }

    public void setOnLogOffMemberListener(OnLogOffMemberListener l) {
        this.logOffListener = l;
    }

    public interface OnLogOffMemberListener {
        void onLogOffMember();
    }
}
