/*
 * Shows a permission prompt with a title and a tip over a full-screen layout. The Builder makes
 * the dialog and calls create() at once, which runs onCreate and binds the views, so setTitle and
 * setTip can write into them before show(). A tap on the outer layout only dismisses. A tap on the
 * inner layout runs the listener given through the Builder and then dismisses.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;

public class DialogPermission extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Inflated in the constructor with no parent, so it has no layout params until setContentView
     * attaches it.
     */
    public ConstraintLayout rootView;

    @BindView(R.id.dialog_permission_cl_baseRoot)
    public ConstraintLayout cl_baseRoot;

    @BindView(R.id.dialog_permission_cl_root)
    public ConstraintLayout cl_root;

    @BindView(R.id.dialog_permission_tv_title)
    public TextView tv_title;

    @BindView(R.id.dialog_permission_tv_tip)
    public TextView tv_tip;

    public OnClickListener clickListener;

    public static class Builder {
        public DialogPermission dialog;

        public Builder(Context context) {
            // create() must come before setTitle or setTip, because the text views stay null until
            // onCreate has run ButterKnife.bind.
            dialog = new DialogPermission(context, R.style.top_dialog_style);
            dialog.create();
        }

        public DialogPermission build() {
            return dialog;
        }

        public Builder setOnClickListener(DialogPermission.OnClickListener permissionListener) {
            dialog.setClickListener(permissionListener);
            return this;
        }

        public Builder setTitle(String title) {
            dialog.tv_title.setText(title);
            return this;
        }

        public Builder setTip(String tip) {
            dialog.tv_tip.setText(tip);
            return this;
        }
    }

    public DialogPermission(Context context, int styleRes) {
        super(context, styleRes);
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ConstraintLayout) inflater.inflate(R.layout.dialog_permission, null);
    }

    private void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        ButterKnife.bind(this);

        // These params exist only after the setContentView call above; the layout is stretched to
        // the screen size held in YYGYConstants.
        rootView.getLayoutParams().width = YYGYConstants.screenWidth;
        rootView.getLayoutParams().height = YYGYConstants.screenHeight;
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        cl_baseRoot.setOnClickListener((v) -> {
            onBaseRootClicked();
        });
        cl_root.setOnClickListener((v) -> {
            onRootClicked();
        });
    }


    private void onBaseRootClicked() {
        dismiss();
    }

    /**
     * The listener runs first and then the dialog closes; with no listener set, the tap only
     * dismisses.
     */
    private void onRootClicked() {
        if (clickListener != null) {
            clickListener.onClick();
        }
        dismiss();
    }
}
