/*
 * Shows an invitation code and a picture in a bottom sheet and lets the user save the picture to
 * app storage. onCreate binds the views and calls setupViews, which creates the response handler,
 * wires the buttons and starts the detail request. The handler then either fills in the code and
 * picture, or switches the progress view to an error state whose retry repeats the request. Saving
 * writes the bitmap currently shown in the picture view to a file with a timestamped name.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.vo.purchase.PurchaseInvitationDetailVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.RemoteImageView;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.io.IOException;
import java.util.HashMap;

public class InviteMemberDialog extends Dialog {
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.tv_invite_code)
    public TextView tv_inviteCode;

    @BindView(R.id.iv_pic_url)
    public RemoteImageView iv_picUrl;

    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    @BindView(R.id.btn_sure)
    public Button btn_sure;

    public Context context;
    /**
     * Receives the detail response; it is created in setupViews before the request is sent.
     */
    public InvitationDetailHandler handler;
    /**
     * Holds the last parsed response and is replaced on every reply.
     */
    public PurchaseInvitationDetailVo invitationDetail;

    public InviteMemberDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_member);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = PublicUtil.dip2px(478);
        getWindow().setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);

        setupViews();
    }

    public final void setupViews() {
        // Must exist before requestInvitationDetail, which passes it to the request.
        handler = new InvitationDetailHandler();

        iv_close.setOnClickListener(v -> {
            onCloseClicked();
        });

        btn_sure.setOnClickListener(v -> {
            onSaveClicked();
        });

        requestInvitationDetail();
    }

    private void onCloseClicked() {
        dismiss();
    }

    private void onSaveClicked() {
        saveImage();
    }

    public final void requestInvitationDetail() {
        loadData.show();
        // The request carries no parameters; the 1 passed here is the value the handler compares
        // with msg.what.
        HashMap map = new HashMap();
        WebServicePool.doRequest(1, InterfaceConstant.GET_INVITATION_DETAIL, handler, map);
    }

    public final void saveImage() {
        try {
            // The drawable is read as a BitmapDrawable. The file goes to yygy/savePic/ under the
            // app's external pictures directory and is named img plus the current milliseconds
            // plus .png, so each save gets a new name once the clock has moved on.
            ImgUtil.saveMyBitmap(((BitmapDrawable) iv_picUrl.getDrawable()).getBitmap(), context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/yygy/savePic/", "img" + System.currentTimeMillis() + ".png", context);
            PublicUtil.initToast(context, "下载成功");
        } catch (IOException e) {
            // Only an IOException from saving is caught; it shows a toast and prints the stack
            // trace.
            PublicUtil.initToast(context, "下载失败,请稍后重试");
            e.printStackTrace();
        }
    }

    public class InvitationDetailHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Messages with any other what value are ignored.
            if (msg.what == 1) {
                invitationDetail = getResponse(msg, PurchaseInvitationDetailVo.class);

                // Any retFlag other than 1 counts as failure, and the error state's retry callback
                // sends the same request again.
                if (invitationDetail.getRetFlag() != 1) {
                    loadData.showError();
                    loadData.setInterfaceRef(() -> requestInvitationDetail());
                } else {
                    loadData.hidden();

                    tv_inviteCode.setText(invitationDetail.getInvitationCode());
                    iv_picUrl.setImageUrl(invitationDetail.getWxMiniAppPicUrl());
                }
            }
        }
    }
}
