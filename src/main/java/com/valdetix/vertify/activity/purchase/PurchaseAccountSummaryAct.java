/*
 * Shows the purchase account's balance and total balance, and links to the withdraw, account log
 * and stock-in and stock-out screens. requestSummary shows the progress view and sends a code-1
 * request. SummaryResponseHandler stores the reply in summaryVo, then either shows an error with a
 * retry or hides progress and fills both text views through showBalance. The withdraw screen is
 * started for result with request code 1, and a RESULT_OK return triggers a fresh summary request,
 * so the balance reflects the withdrawal. The stock-in entries pass storageType 2 and the
 * stock-out entries pass 1 to the same submit and list screens.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PermissionUtil;
import com.valdetix.mcd.vo.purchase.PurchaseAccountSummaryVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;

public class PurchaseAccountSummaryAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.tv_balance)
    public TextView tv_balance;
    @BindView(R.id.btn_withdraw)
    public Button btn_withdraw;
    @BindView(R.id.btn_account_log_list)
    public Button btn_accountLogList;
    @BindView(R.id.ll_storage_in)
    public LinearLayout ll_storageIn;
    @BindView(R.id.ll_storage_in_list)
    public LinearLayout ll_storageInList;
    @BindView(R.id.ll_storage_out)
    public LinearLayout ll_storageOut;
    @BindView(R.id.ll_storage_out_list)
    public LinearLayout ll_storageOutList;
    @BindView(R.id.tv_total_balance)
    public TextView tv_totalBalance;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * Last parsed reply; showBalance reads it, so it is only used after a successful response.
     */
    private PurchaseAccountSummaryVo summaryVo;

    private SummaryResponseHandler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_account_summary);
        ButterKnife.bind(this);

        initViews();
    }

    public class SummaryResponseHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    summaryVo = getResponse(msg, PurchaseAccountSummaryVo.class);
                    // On failure the retry action goes through reloadSummary to requestSummary,
                    // which shows the progress view again before resending.
                    if (summaryVo.getRetFlag() != 1) {
                        loadData.showError();
                        loadData.setInterfaceRef(() -> reloadSummary(PurchaseAccountSummaryAct.this));
                        return;
                    }

                    loadData.hidden();
                    refreshBalance(PurchaseAccountSummaryAct.this);
                    break;
            }
        }
    }

    /**
     * Static forwarder used from the handler's lambda; it simply calls requestSummary on the given
     * activity.
     */
    private static void reloadSummary(PurchaseAccountSummaryAct act) {
        act.requestSummary();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initViews() {
        navigationBar.setLeftButtonClickListener(this::onBackClick);
        handler = new SummaryResponseHandler();

        btn_withdraw.setOnClickListener(this::onWithdrawClick);
        btn_accountLogList.setOnClickListener(this::onLogListClick);

        ll_storageIn.setOnClickListener(this::onStockInScanClick);
        ll_storageInList.setOnClickListener(this::onStockInListClick);

        ll_storageOut.setOnClickListener(this::onStockOutScanClick);
        ll_storageOutList.setOnClickListener(this::onStockOutListClick);

        requestSummary();
    }

    /**
     * Static forwarder from the handler to the instance method showBalance.
     */
    private static void refreshBalance(PurchaseAccountSummaryAct act) {
        act.showBalance();
    }

    private void onWithdrawClick(View view) {
        Intent intent = new Intent(mContext, PurchaseAccountWithdrawAct.class);
        // Request code 1 is the value onActivityResult checks before reloading the summary.
        startActivityForResult(intent, 1);
    }

    private void onLogListClick(View view) {
        startActivity(new Intent(mContext, PurchaseAccountLogListAct.class));
    }

    private void onStockInScanClick(View view) {
        // The scan screen opens only when verifyCameraPermissions returns true; storageType 2
        // matches the value the stock-in list entry passes.
        if (PermissionUtil.verifyCameraPermissions(this, "扫码入库")) {
            Intent intent = new Intent(mContext, PurchaseStorageOrderSubmitAct.class);
            intent.putExtra("storageType", 2);
            startActivity(intent);
        }
    }

    private void onStockInListClick(View view) {
        Intent intent = new Intent(mContext, PurchaseStorageOrderListAct.class);
        intent.putExtra("storageType", 2);
        startActivity(intent);
    }

    private void onStockOutScanClick(View view) {
        // Same permission gate as stock-in, but with storageType 1, matching the stock-out list
        // entry.
        if (PermissionUtil.verifyCameraPermissions(this, "扫码出库")) {
            Intent intent = new Intent(mContext, PurchaseStorageOrderSubmitAct.class);
            intent.putExtra("storageType", 1);
            startActivity(intent);
        }
    }

    private void onStockOutListClick(View view) {
        Intent intent = new Intent(mContext, PurchaseStorageOrderListAct.class);
        intent.putExtra("storageType", 1);
        startActivity(intent);
    }

    /**
     * Both balances are shown exactly as the server returned them, with no formatting here.
     */
    private void showBalance() {
        tv_balance.setText(summaryVo.getBalance());

        tv_totalBalance.setText(summaryVo.getTotalBalance());
    }

    private void requestSummary() {
        // The progress view is shown here, so the first load, retries and the refresh after a
        // withdrawal all display it.
        loadData.show();

        WebServicePool.doRequest(1,
                InterfaceConstant.GET_ACTIVITY_DATA,
                handler, new HashMap<>());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unsuccessful withdraw screen leaves the shown balance as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            requestSummary();
        }
    }
}
