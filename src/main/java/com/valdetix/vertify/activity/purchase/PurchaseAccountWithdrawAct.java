/*
 * Lets the user withdraw money to a bound WeChat account. On start, requestBindInfo sends a code-1
 * request whose reply fills bindInfoVo and switches between showing the bound account name and the
 * bind button. Binding goes through a confirm dialog, launches a WeChat mini program and registers
 * a receiver for the "com.valdetix.app.wxapi.resp" broadcast, which reloads the bind info;
 * onDestroy unregisters that receiver. Submitting checks the amount and the bound account, then
 * sends withdrawPrice as a code-2 request. On success it shows the success panel and sets
 * RESULT_OK for the calling screen.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.AlignRightTextFocusChangeListener;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.WxApiUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchaseAccountBindInfoVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

public class PurchaseAccountWithdrawAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.tv_wx_name)
    public TextView tv_wxName;
    @BindView(R.id.btn_bind_wx)
    public Button btn_bindWx;
    @BindView(R.id.et_money)
    public EditText et_money;
    @BindView(R.id.btn_save)
    public TranslucentButton btn_save;
    @BindView(R.id.ll_success)
    public LinearLayout ll_success;
    @BindView(R.id.btn_back)
    public Button btn_back;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * One handler serves both requests: code 1 for the bind info and code 2 for the withdraw
     * submit.
     */
    private WithdrawResponseHandler handler;

    /**
     * Replaced by every code-1 reply, including failed ones; submitWithdraw and
     * launchBindMiniProgram read the bind account and mini program details from it.
     */
    private PurchaseAccountBindInfoVo bindInfoVo;

    /**
     * Created lazily and at most once, so repeated bind attempts do not register a second
     * receiver.
     */
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_account_withdraw);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only unregisters a receiver that was registered, because Android's unregisterReceiver
        // throws IllegalArgumentException for an unknown receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public class WithdrawResponseHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Progress is hidden before the result is checked; a failed reply then shows
                    // the error view, with a retry through reloadBindInfo.
                    loadData.hidden();
                    bindInfoVo = getResponse(msg, PurchaseAccountBindInfoVo.class);
                    if (bindInfoVo.getRetFlag() != 1) {
                        loadData.showError();
                        loadData.setInterfaceRef(() -> reloadBindInfo(PurchaseAccountWithdrawAct.this));
                        return;
                    }
                    refreshBindStatus(PurchaseAccountWithdrawAct.this);
                    break;

                case 2:
                    // Dismisses the loading dialog that submitWithdraw showed, whatever the
                    // outcome.
                    loadDialog.dismiss();

                    BaseVo baseVo = getResponse(msg, BaseVo.class, "提现失败");
                    if (baseVo.getRetFlag() != 1) {
                        PublicUtil.initToast(mContext, baseVo.getRetMsg());
                        return;
                    }

                    ll_success.setVisibility(View.VISIBLE);

                    // PurchaseAccountSummaryAct.onActivityResult reloads the balance when it
                    // receives this result.
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    private static void reloadBindInfo(PurchaseAccountWithdrawAct act) {
        act.requestBindInfo();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initViews() {
        handler = new WithdrawResponseHandler();
        // The dialog is created before any submit can show it.
        loadDialog = createLoadingDialog(R.string.loaddata);

        navigationBar.setLeftButtonClickListener(this::onBackClick);

        btn_bindWx.setOnClickListener(this::onBindWxClick);

        et_money.setOnFocusChangeListener(new AlignRightTextFocusChangeListener());

        btn_save.setOnSubmitListener(this::onSaveClick);
        btn_back.setOnClickListener(this::onCloseClick);

        // Prefix a leading "." with "0" and keep at most two decimal places
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing ".5" becomes "0.5" with the cursor at 3, and setText fires this
                // listener again with "0.5", which passes unchanged.
                String s1 = s.toString().trim();
                if (s1.startsWith(".")) {
                    et_money.setText("0" + s1);
                    et_money.setSelection(s1.length() + 1);
                    return;
                }

                if (s1.contains(".")) {
                    // Example: for "12.345", decimalLength is 6 - 1 - 2 = 3, so the text is cut to
                    // substring(0, 5) = "12.34" and the cursor moves to 5.
                    int decimalLength = s1.length() - 1 - s1.indexOf(".");
                    if (decimalLength > 2) {
                        s1 = s1.substring(0, s1.indexOf(".") + 3);
                        et_money.setText(s1);
                        et_money.setSelection(s1.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        requestBindInfo();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        submitWithdraw();
    }

    private void submitWithdraw() {
        String money = et_money.getText().toString().trim();
        // The amount is checked before the bound account, and both checks run before the dialog is
        // shown or any request is sent.
        if (StringUtil.isZero(money)) {
            PublicUtil.initToast(mContext, "请输入提现金额");
            return;
        }

        if (StringUtil.isNull(bindInfoVo.getBindAccount())) {
            PublicUtil.initToast(mContext, "请绑定提现账户");
            return;
        }

        loadDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("withdrawPrice", money);
        // Request code 2 is the case that dismisses the dialog and handles the withdraw result.
        WebServicePool.doRequest(2,
                InterfaceConstant.SUBMIT_WITHDRAW, handler, params);
    }

    private void onBindWxClick(View view) {
        showBindConfirmDialog();
    }

    private void showBindConfirmDialog() {
        // The negative button has no listener, so cancelling only closes the dialog.
        new DialogTwoBtn.Builder(mContext)
                .setMessage("微信提现账户绑定后不可更换,\n是否确认继续绑定")
                .setPositiveButton("继续绑定", this::launchBindMiniProgram)
                .setNegativeButton("取消", null)
                .show();
    }

    private void launchBindMiniProgram(DialogInterface dialog, int which) {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any broadcast with this action reloads the bind info, which shows progress
                    // and refreshes which of the name and the bind button is visible.
                    reloadBindInfo(PurchaseAccountWithdrawAct.this);
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.valdetix.app.wxapi.resp");
            registerReceiver(receiver, filter);
        }

        // The mini program's origin id and path both come from the last bind info reply.
        WxApiUtil.get().launchMiniProgram(bindInfoVo.getXcxOriginId(), bindInfoVo.getXcxPath());
    }

    /**
     * Static forwarder from the handler to the instance method of the same name.
     */
    private static void refreshBindStatus(PurchaseAccountWithdrawAct act) {
        act.refreshBindStatus();
    }

    private void refreshBindStatus() {
        // A bound account shows its name and hides the bind button; with no account, the button is
        // shown and the name is hidden.
        if (StringUtil.isNotNull(bindInfoVo.getBindAccount())) {
            tv_wxName.setText(bindInfoVo.getBindAccount());

            tv_wxName.setVisibility(View.VISIBLE);
            btn_bindWx.setVisibility(View.GONE);
        } else {
            tv_wxName.setVisibility(View.GONE);
            btn_bindWx.setVisibility(View.VISIBLE);
        }
    }

    private void requestBindInfo() {
        // The progress view shown here is hidden when the code-1 reply arrives.
        loadData.show();
        WebServicePool.doRequest(1,
                InterfaceConstant.GET_BIND_ACCOUNT_INFO, handler, new HashMap<>());
    }
}
