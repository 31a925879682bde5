/*
 * Lets a manager reject an order with a written reason and reports the result to the calling
 * screen. onCreate takes the order id and type from the intent, and initViews creates the response
 * handler and loading dialog before the save button can trigger submitReject. submitReject checks
 * the reason, shows the dialog and sends the request. RejectResponseHandler closes the dialog and
 * either shows the server message or returns RESULT_OK and closes the screen.
 */
package com.valdetix.vertify.activity.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

public class ManagerOrderAuditRejectAct extends AppBaseAct {
    
    @BindView(R.id.navigation_bar) public NavigationBar navigationBar;
    @BindView(R.id.et_reject_content) public EditText et_rejectContent;
    @BindView(R.id.btn_save) public TranslucentButton btn_save;

    public String orderId;
    public String type;
    public RejectResponseHandler rejectHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_order_audit_reject);
        ButterKnife.bind(this);
        // Both values are passed to the request unchanged; neither has a fallback when the extra
        // is missing.
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        initViews();
    }

    public final void initViews() {
        rejectHandler = new RejectResponseHandler();
        // Created here because submitReject shows it and the handler dismisses it.
        this.loadDialog = createLoadingDialog(R.string.loaddata);
        navigationBar.setLeftButtonClickListener(view -> onBackClick(view));
        btn_save.setOnSubmitListener(view -> onSubmitClick(view));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSubmitClick(View v) {
        submitReject();
    }

    public final void submitReject() {
        // A reason that is blank after trimming sends nothing; the trimmed text is the one that is
        // sent.
        if (StringUtil.isNull(et_rejectContent.getText().toString().trim())) {
            PublicUtil.initToast(mContext, "请输入驳回原因");
            return;
        }
        loadDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", type);
        params.put("rejectContent", et_rejectContent.getText().toString().trim());
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_UPDATE_ORDER_STATUS, rejectHandler, params);
    }

    public class RejectResponseHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadDialog.dismiss();
                // The third argument is a fallback failure message for this response.
                BaseVo response = getResponse(msg, BaseVo.class, "驳回失败");
                // On failure the screen stays open with the entered reason, so the user can submit
                // again.
                if (response.getRetFlag() != 1) {
                    PublicUtil.initToast(mContext, response.getRetMsg());
                    return;
                }
                PublicUtil.initToast(mContext, "驳回成功");
                // RESULT_OK tells the calling screen that the rejection succeeded.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
