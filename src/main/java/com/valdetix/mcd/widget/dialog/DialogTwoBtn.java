/*
 * Provides a two-button confirm dialog whose title, message and buttons live in its own inflated
 * layout. The constructor inflates that layout, so the setters can fill it before onCreate.
 * onCreate then installs it, gives the window rounded white corners and sizes it. Its Builder
 * sends the AlertDialog.Builder calls to those setters on a single dialog it creates up front, and
 * create() hands back that same instance.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ButtonColorFilter;
import com.valdetix.mcd.util.PublicUtil;

/**
 * AlertDialog that shows its own layout. Title, message and buttons go into views from
 * dialog_twobtn rather than the AlertDialog's own ones.
 */
public class DialogTwoBtn extends AlertDialog {
    /**
     * Fixed window height: 160 dp turned into pixels by PublicUtil.dip2px.
     */
    public static final int dialogHeight = PublicUtil.dip2px(160);

    public LayoutInflater inflater;
    public View contentView;
    public TextView messageView;
    public Context context;

    public DialogTwoBtn(Context context) {
        super(context);

        this.context = context;

        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_twobtn, null);

        messageView = contentView.findViewById(R.id.dialog_message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(contentView);

        getWindow().setBackgroundDrawableResource(R.drawable.shape_corner_white_12);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Four fifths of the screen width, using integer division; for example, a screenWidth of
        // 1080 gives 864 pixels.
        params.width = YYGYConstants.screenWidth * 4 / 5;
        params.height = dialogHeight;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    public void setButton(CharSequence text, final OnClickListener listener) {
        // Made visible here, so a button whose setter is never called keeps whatever visibility
        // the layout gives it.
        Button btn = contentView.findViewById(R.id.dialog_yes);
        btn.setText(text);
        btn.setVisibility(View.VISIBLE);
        ButtonColorFilter.setButtonFocusChanged(btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. Each button passes its own platform
                // button index, so one shared listener can tell them apart.
                dismiss();

                if (listener != null) {
                    listener.onClick(DialogTwoBtn.this, BUTTON_POSITIVE);
                }
            }
        });

        // The text and listener are also passed to AlertDialog's own positive button.
        super.setButton(text, listener);
    }


    @Override
    public void setButton3(CharSequence text, final OnClickListener listener) {
        // This view serves the Builder's negative button, yet its listener receives
        // BUTTON_NEUTRAL, not BUTTON_NEGATIVE.
        Button btn = contentView.findViewById(R.id.dialog_cancel);

        ButtonColorFilter.setButtonFocusChanged(btn);
        btn.setText(text);
        btn.setVisibility(View.VISIBLE);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onClick(DialogTwoBtn.this, BUTTON_NEUTRAL);
                }
            }
        });

        super.setButton3(text, listener);
    }

    @Override
    public void setMessage(CharSequence msg) {
        // Writes only into the layout's message view; the parent's setMessage is not called.
        messageView.setText(msg);
    }

    @Override
    public void setTitle(CharSequence title) {
        // As with the message, the title appears only in the layout's own view.
        TextView titleView = contentView.findViewById(R.id.dialog_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Builder that shares one DialogTwoBtn across all calls; the dialog is made not cancelable by
     * the back key or by outside taps.
     */
    public static class Builder extends AlertDialog.Builder {
        public DialogTwoBtn dialog;
        public Context context;

        public Builder(Context context) {
            super(context);

            dialog = new DialogTwoBtn(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            this.context = context;
        }

        @Override
        public DialogTwoBtn create() {
            // Returns the dialog built in the constructor rather than a new one, so every call
            // gives the same instance.
            return dialog;
        }

        @Override
        public Builder setMessage(int message) {
            // Resource ids are turned into strings through the context first, then passed to the
            // same setters the CharSequence overloads use.
            dialog.setMessage(context.getResources().getString(message));
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, OnClickListener listener) {
            dialog.setButton3(context.getResources().getString(textId), listener);
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, OnClickListener listener) {
            dialog.setButton(context.getResources().getString(textId), listener);
            return this;
        }

        @Override
        public Builder setTitle(int titleId) {
            dialog.setTitle(context.getResources().getString(titleId));
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            dialog.setButton3(text, listener);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            dialog.setButton(text, listener);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }
    }

}
