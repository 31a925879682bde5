/*
 * A single-button alert dialog that swaps AlertDialog's standard content for its own layout
 * holding a message text and one button. The layout is inflated in the constructor so the message
 * and button can be set through the Builder before the dialog is shown. onCreate then installs it,
 * applies a rounded background and sizes the window centred at 4/5 of screen width and a fixed
 * 160dp height. The Builder creates the dialog up front, makes it non-cancelable and forwards
 * message, title and positive-button calls to it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ButtonColorFilter;
import com.valdetix.mcd.util.PublicUtil;

public class DialogOneBtn extends AlertDialog
{
    /**
     * Converted from dp once, when the class loads.
     */
    public static final int DIALOG_HEIGHT = PublicUtil.dip2px(160.0F);
    public Context context;
    public LinearLayout contentView;
    public TextView titleView;
    public TextView messageView;
    public LayoutInflater inflater;
    public long timestamp = 0L;
    public int counter = 0;

    public DialogOneBtn(Context context)
    {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so the window sizing in onCreate decides the
        // dialog's size, not the layout's root parameters.
        contentView = (LinearLayout) inflater.inflate(R.layout.dialog_onebtn, null);
        messageView = contentView.findViewById(R.id.dialog_message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This replaces the content AlertDialog.onCreate set up with the custom layout.
        setContentView(contentView);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_corner_white_12);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, with screenWidth 1080 the width is 1080 * 4 / 5 = 864 px; integer division
        // rounds down.
        params.width = YYGYConstants.screenWidth * 4 / 5;
        params.height = DIALOG_HEIGHT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    public void setButton(CharSequence text, final OnClickListener listener)
    {
        Button button = (Button) contentView.findViewById(R.id.dialog_yes);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        ButtonColorFilter.setButtonFocusChanged(button);
        // The listener gets which = BUTTON_POSITIVE, and the dialog then dismisses whether or not a
        // listener is set.
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(listener != null)
                {
                    listener.onClick(DialogOneBtn.this, BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
        // super.setButton also registers the listener with AlertDialog's own positive button; the
        // button the user sees is the one in the custom layout.
        super.setButton(text, listener);
    }

    @Override
    public void setMessage(CharSequence text)
    {
        messageView.setText(text);
    }

    @Override
    public void setTitle(CharSequence text)
    {
        // titleView is not assigned in this class, so unless it is set from outside, the title
        // goes to AlertDialog's own title.
        if(titleView != null)
        {
            titleView.setText(text);
        }
        else
        {
            super.setTitle(text);
        }
    }

    /**
     * create returns the dialog made in the constructor, so every call returns the same instance
     * and only the setters overridden here reach it.
     */
    public static class Builder extends AlertDialog.Builder
    {

        public DialogOneBtn dialog;
        public Context context;

        public Builder(Context context)
        {
            super(context);
            dialog = new DialogOneBtn(context);
            // Together these make the dialog ignore outside taps and the back key, so it closes
            // through its button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            this.context = context;
        }

        @Override
        public DialogOneBtn create()
        {
            return dialog;
        }

        @Override
        public Builder setMessage(int resId)
        {
            // Resource ids are resolved to strings with the Builder's context before being passed
            // on.
            dialog.setMessage(context.getResources().getString(resId));
            return this;
        }

        @Override
        public Builder setPositiveButton(int resId, OnClickListener listener)
        {
            dialog.setButton(context.getResources().getString(resId), listener);
            return this;
        }

        @Override
        public Builder setTitle(int resId)
        {
            dialog.setTitle(context.getResources().getString(resId));
            return this;
        }

        @Override
        public Builder setMessage(CharSequence text)
        {
            dialog.setMessage(text);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, OnClickListener listener)
        {
            dialog.setButton(text, listener);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence text)
        {
            dialog.setTitle(text);
            return this;
        }

    }

}
