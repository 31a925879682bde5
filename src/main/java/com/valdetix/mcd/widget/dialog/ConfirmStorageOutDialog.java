/*
 * Shows a full-width dialog pinned to the bottom of the window that collects a required text
 * remark. onCreate sets the layout, binds the close icon, text field and confirm button, sizes the
 * window and wires the clicks. The close icon dismisses and reports onCancel. Confirm goes through
 * submit, which keeps the dialog open until the trimmed remark passes StringUtil.isNull. The
 * listener is optional and is read at click time, so it may be set before or after the dialog is
 * shown.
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
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;

public class ConfirmStorageOutDialog extends Dialog
{

    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.et_remark)
    public EditText et_remark;
    @BindView(R.id.btn_sure)
    public Button btn_sure;
    public Context context;
    public OnOperateListener listener;

    public ConfirmStorageOutDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
        this.context = context;
    }

    private void onCancelClicked(View view)
    {
        this.dismiss();
        if(null != listener)
        {
            listener.onCancel();
        }
    }

    private void onSureClicked(View view)
    {
        submit();
    }

    public final void setupListeners()
    {
        // The back key and outside taps can't cancel, so the only ways out are the close icon and
        // a successful submit.
        this.setCancelable(false);
        iv_close.setOnClickListener(view -> onCancelClicked(view));
        btn_sure.setOnClickListener(view -> onSureClicked(view));
    }

    public final void submit()
    {
        // Trimming first means a remark of only spaces is judged the same as an empty one.
        String remark = et_remark.getText().toString().trim();
        if(StringUtil.isNull(remark))
        {
            PublicUtil.initToast(context, "请填写出库备注");
            return;
        }
        // The dialog is dismissed before onSure runs, so the listener already sees it closed.
        this.dismiss();
        if(null != listener)
        {
            listener.onSure(remark);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_storage_out);
        // Binding must follow setContentView because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = width;
        this.getWindow().setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        setupListeners();
    }

    public interface OnOperateListener
    {
        void onCancel();
        void onSure(String remark);
    }

    public void setOnOperateListener(OnOperateListener listener)
    {
        this.listener = listener;
    }

}
