/*
 * Shows the result of a merchant's application for entry and acts on it. onCreate reads the
 * merchant id extra, and initData sends one request with code 1. ApplyResultHandler stores the
 * reply in enterResultVo, and renderApplyResult switches on its audit status. Pending shows the
 * submitted state, approved opens PurchaseFreeAct and closes this screen, and rejected shows the
 * reason plus a reapply button that launches a mini program through WxApiUtil. A logout button
 * asks for confirmation first, and the back key ends the process on a second press within two
 * seconds.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.WxApiUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.purchase.PurchaseMerchantApplyEnterResultVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

/**
 * @apiNote 商户申请入驻结果
 */
public class PurchaseMerchantApplyResultAct extends AppBaseAct {

    /**
     * Intent extra key under which the caller passes the merchant id; the same id is sent as the
     * "merchantId" request parameter.
     */
    public static final String PARAMS_KEY_MERCHANT_ID = "merchantId";

    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    @BindView(R.id.btn_login_out)
    public Button btn_loginOut;

    @BindView(R.id.tv_audit_title)
    public TextView tv_auditTitle;
    @BindView(R.id.tv_branch_title)
    public TextView tv_branchTitle;
    @BindView(R.id.tv_reject_content)
    public TextView tv_rejectContent;

    @BindView(R.id.iv_apply_status)
    public ImageView iv_applyStatus;

    @BindView(R.id.ll_audit_pass)
    public LinearLayout ll_auditPass;
    @BindView(R.id.ll_audit_reject)
    public LinearLayout ll_auditReject;

    @BindView(R.id.btn_reapply)
    public Button btn_reapply;

    public ApplyResultHandler resultHandler;

    /**
     * Null until the first reply. openMiniProgram reads it, but the reapply button gets its
     * listener only after a rejected result has been rendered.
     */
    public PurchaseMerchantApplyEnterResultVo enterResultVo;

    public String merchantId;

    /**
     * 0 means no earlier back press has been recorded.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_merchant_apply_result);
        ButterKnife.bind(this);
        // A missing extra leaves merchantId null, and it is put into the request map as null.
        merchantId = getIntent().getStringExtra(PARAMS_KEY_MERCHANT_ID);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 双击返回键退出程序
            if (lastBackPressTime != 0 && System.currentTimeMillis() - lastBackPressTime <= 2000) {
                finish();
                System.exit(0);
            } else {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            // Back presses are always consumed. Every other key returns false without calling
            // super.
            return true;
        }
        return false;
    }

    /**
     * @apiNote 点击登出
     */
    private void onLogoutClick(View view) {
        showLogoutDialog();
    }

    /**
     * @apiNote 重新加载数据
     */
    private void retryLoad() {
        loadData.show();
        requestApplyResult();
    }

    /**
     * @apiNote 重新申请，打开小程序
     */
    private void openMiniProgram(View view) {
        // Does nothing while StringUtil.isNull reports the origin id as null; otherwise it
        // launches with the id and path from the result.
        if (StringUtil.isNull(enterResultVo.getXcxOriginId())) {
            return;
        }
        WxApiUtil.get().launchMiniProgram(enterResultVo.getXcxOriginId(), enterResultVo.getXcxPath());
    }

    /**
     * @apiNote 展示退出登录提示框
     */
    public final void showLogoutDialog() {
        // The negative button has no listener, so it only dismisses the dialog. The positive
        // button hands logout to the application object.
        new DialogTwoBtn.Builder(PurchaseMerchantApplyResultAct.this).setMessage("是否确认退出登录?")
                .setNegativeButton(R.string.alertNO, null)
                .setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HQCHApplication.getInstance().loginOut();
                    }
                }).show();
    }

    /**
     * @apiNote 请求申请入驻结果
     */
    public final void requestApplyResult() {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", merchantId);
        // Code 1 is the only code ApplyResultHandler reacts to.
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_MERCHANT_APPLY_ENTER_RESULT, resultHandler, params);
    }

    /**
     * @apiNote 初始化数据
     */
    public final void initData() {
        // The handler is created before the first request because requestApplyResult passes it
        // along.
        resultHandler = new ApplyResultHandler();
        btn_loginOut.setOnClickListener(this::onLogoutClick);
        loadData.show();
        requestApplyResult();
    }

    /**
     * @apiNote 刷新申请入驻结果
     */
    public final void renderApplyResult() {
        // Any retFlag other than 1 switches the loader to its error state and wires retryLoad.
        // retryLoad shows the loader again and resends the same request.
        if (enterResultVo.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(PurchaseMerchantApplyResultAct.this::retryLoad);
            return;
        }
        // A status other than "1", "2" or "3" changes nothing on screen.
        switch (enterResultVo.getAuditStatus()) {
            // 待审核
            case "1":
                tv_auditTitle.setText("您的入驻申请已提交");
                tv_branchTitle.setText(enterResultVo.getBelongMerchantName());
                iv_applyStatus.setBackgroundResource(R.drawable.icon_success);
                ll_auditPass.setVisibility(View.VISIBLE);
                ll_auditReject.setVisibility(View.GONE);
                btn_reapply.setVisibility(View.GONE);
                break;
            // 已审核
            case "2":
                // Approved applicants go straight to PurchaseFreeAct, and finish removes this
                // screen so back does not return to it.
                startActivity(new Intent(PurchaseMerchantApplyResultAct.this, PurchaseFreeAct.class));
                finish();
                break;
            // 审核失败
            case "3":
                tv_auditTitle.setText("您的入驻申请已被驳回");
                tv_rejectContent.setText(enterResultVo.getRejectContent());
                iv_applyStatus.setBackgroundResource(R.drawable.icon_error);
                ll_auditPass.setVisibility(View.GONE);
                ll_auditReject.setVisibility(View.VISIBLE);
                btn_reapply.setVisibility(View.VISIBLE);
                // The reapply listener is attached only in the rejected case, so enterResultVo is
                // always set when openMiniProgram runs.
                btn_reapply.setOnClickListener(this::openMiniProgram);
        }
    }

    public class ApplyResultHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The loader is hidden before rendering; renderApplyResult may show it again
                    // in its error state.
                    loadData.hidden();
                    enterResultVo = getResponse(msg, PurchaseMerchantApplyEnterResultVo.class);
                    renderApplyResult();
                    break;
            }
        }
    }
}
