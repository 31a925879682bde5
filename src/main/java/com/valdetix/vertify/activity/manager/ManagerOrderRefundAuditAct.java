/*
 * Screen for entering the note that goes with an approval or rejection of an order's refund. The
 * audit type and order id come from the intent, and the title and prompt depend on whether the
 * type is "1". A non-blank note is sent with both values. RefundAuditHandler then closes the
 * screen with RESULT_OK on success, or shows the server's message on failure.
 */
package com.valdetix.vertify.activity.manager;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class ManagerOrderRefundAuditAct extends AppBaseAct {

    /*审核类型（1：通过，其他：驳回）*/
    public static final String PARAMS_KEY_TYPE = "type";

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.tv_audit_title)
    public TextView tv_auditTitle;
    @BindView(R.id.et_reject_content)
    public EditText et_rejectContent;
    @BindView(R.id.btn_save)
    public TranslucentButton btn_save;

    private String auditType;
    private String orderId;

    private RefundAuditHandler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_order_refund_audit);
        ButterKnife.bind(this);
        // Any value other than "1" is treated as a rejection in the labels and prompts, and is
        // sent to the server unchanged.
        auditType = getIntent().getStringExtra(PARAMS_KEY_TYPE);
        orderId = getIntent().getStringExtra("orderId");
        initViews();
    }

    private void onNavBack(View v) {
        finish();
    }

    private void onSubmitClick(View v) {
        submitAudit();
    }

    private void submitAudit() {
        // The note is trimmed, so input made only of spaces counts as empty and sends no request.
        if (StringUtil.isNull(et_rejectContent.getText().toString().trim())) {
            PublicUtil.initToast(mContext, "1".equals(auditType) ? "请填写通过说明" : "请填写驳回原因");
        } else {
            // The loading dialog stays up until the handler receives the reply.
            loadDialog.show();
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("type", auditType);
            params.put("rejectContent", et_rejectContent.getText().toString().trim());
            WebServicePool.doRequest(1, InterfaceConstant.MANAGER_AUDIT_ORDER_REFUND, handler, params);
        }
    }

    private void initViews() {
        handler = new RefundAuditHandler();
        // Created here before any submit can happen, because both submitAudit and the handler use
        // loadDialog.
        loadDialog = createLoadingDialog(R.string.loaddata);
        navigationBar.setLeftButtonClickListener(this::onNavBack);
        tv_auditTitle.setText("1".equals(auditType) ? "通过说明" : "驳回原因");
        btn_save.setOnSubmitListener(this::onSubmitClick);
    }

    public class RefundAuditHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadDialog.dismiss();
                    BaseVo response = getResponse(msg, BaseVo.class);
                    // On failure the screen stays open so the user can edit the note and submit
                    // again.
                    if (response.getRetFlag() != 1) {
                        PublicUtil.initToast(mContext, response.getRetMsg());
                    } else {
                        PublicUtil.initToast(mContext, "操作成功");
                        // RESULT_OK lets the screen that opened this one know the audit succeeded.
                        ManagerOrderRefundAuditAct.this.setResult(RESULT_OK);
                        ManagerOrderRefundAuditAct.this.finish();
                    }
                    break;
            }
        }
    }
}
