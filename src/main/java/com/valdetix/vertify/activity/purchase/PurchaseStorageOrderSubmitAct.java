/*
 * Collects box codes for a stock-in or stock-out submission, and the intent's storageType selects
 * which. A camera scan or a typed code triggers a server lookup. The reply is checked, and after
 * the user confirms, the code is added to boxCodeItems. The submit button then sends every
 * collected code to one of two endpoints. Two pieces of state are shared across the flow.
 * scanEnabled pauses scan handling while a dialog is open. responseHandler receives every network
 * reply and also schedules the 2-second camera restarts that follow each scan outcome.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchaseBoxCodeItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseCodeInfoVo;
import com.valdetix.mcd.widget.dialog.ConfirmStorageOutDialog;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.dialog.InputCodeDialog;
import com.valdetix.mcd.widget.dialog.StorageOrderDetailDialog;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;
import com.valdetix.vertify.zxing.activity.CaptureFragment;
import com.valdetix.vertify.zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PurchaseStorageOrderSubmitAct extends AppBaseAct {

  @BindView(R.id.navigation_bar)
  public NavigationBar navigationBar;

  @BindView(R.id.tv_input_code)
  public TextView tv_inputCode;

  @BindView(R.id.tv_spec_num)
  public TextView tv_specNum;

  @BindView(R.id.tv_details)
  public TextView tv_details;

  @BindView(R.id.btn_submit)
  public Button btn_submit;

  public CaptureFragment captureFragment;

  /**
   * onCreate reads this intent extra. When it is absent, storageType falls back to 2 (storage in).
   */
  public static final String PARAMS_KEY_STORAGE_TYPE = "storageType";

  // 1 = storage out, 2 = storage in
  public int storageType;

  /**
   * Created in setupViews. It must exist before any scan, because both requestCodeInfo replies and
   * scheduleCameraRestart go through it.
   */
  public ResponseHandler responseHandler;

  /**
   * Accepted codes, newest first. The detail dialog, the count label and both submit requests all
   * read this one list.
   */
  public List<PurchaseBoxCodeItemVo> boxCodeItems;

  public StorageOrderDetailDialog orderDetailDialog;

  public InputCodeDialog inputCodeDialog;

  public ConfirmStorageOutDialog confirmStorageOutDialog;

  // Scanned codes are ignored while a dialog is open
  public boolean scanEnabled = true;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.purchase_storage_order_submit);
    // Binding must come before setupViews, which dereferences the bound views.
    ButterKnife.bind(this);

    storageType = getIntent().getIntExtra(PARAMS_KEY_STORAGE_TYPE, 2);

    setupViews();
  }

  @Override
  public void onDestroy() {
    // Dialogs are dismissed before super.onDestroy so none stays attached to the finished
    // activity.
    if (orderDetailDialog != null) {
      orderDetailDialog.dismiss();
      orderDetailDialog = null;
    }

    if (inputCodeDialog != null) {
      inputCodeDialog.dismiss();
      inputCodeDialog = null;
    }

    if (confirmStorageOutDialog != null) {
      confirmStorageOutDialog.dismiss();
      confirmStorageOutDialog = null;
    }
    super.onDestroy();
  }

  public final void setupViews() {
    responseHandler = new ResponseHandler();
    loadDialog = createLoadingDialog(R.string.loaddata);

    navigationBar.setTitle(storageType == 1 ? "出库" : "入库");
    navigationBar.setLeftButtonClickListener(this::onBackClicked);

    tv_inputCode.setOnClickListener(this::onInputCodeClicked);

    boxCodeItems = new ArrayList<>();
    // The dialog gets the same list instance. addBoxCode calls notifyDataSetChanged after each
    // insert so the dialog reflects it.
    orderDetailDialog = new StorageOrderDetailDialog(mContext, R.style.bottom_dialog, boxCodeItems);
    // Opening the detail dialog pauses scan handling. Only its cancel listener turns it back on.
    orderDetailDialog.setOnShowListener(this::onOrderDialogShown);
    orderDetailDialog.setOnCancelListener(this::onOrderDialogCancelled);

    tv_details.setOnClickListener(this::onDetailsClicked);

    btn_submit.setText(storageType == 1 ? "确认出库" : "确认入库");
    btn_submit.setOnClickListener(this::onSubmitButtonClicked);
    captureFragment = new CaptureFragment();
    captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
      @Override
      public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        // A result that arrives while a dialog is open is dropped, but the camera is still
        // restarted so scanning resumes later.
        if (!scanEnabled) {
          scheduleCameraRestart();
          return;
        }
        // No restart is scheduled on this path. Each branch of handleCodeInfo schedules one once
        // the lookup reply arrives.
        captureFragment.playBeepSoundAndVibrate();
        requestCodeInfo(result);
      }

      @Override
      public void onAnalyzeFailed() {
        scheduleCameraRestart();
      }
    });
    getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fl_zxing_container, captureFragment)
            .commit();
  }

  private void onBackClicked(View v) {
    finish();
  }

  private void onInputCodeClicked(View v) {
    showInputCodeDialog();
  }

  private void onOrderDialogShown(DialogInterface dialog) {
    scanEnabled = false;
  }

  private void onOrderDialogCancelled(DialogInterface dialog) {
    scanEnabled = true;
  }

  private void onDetailsClicked(View v) {
    orderDetailDialog.show();
  }

  private void onSubmitButtonClicked(View v) {
    submitBoxCodes();
  }

  public final void scheduleCameraRestart() {
    // The restart is posted to responseHandler and runs 2000 ms later. This gives the user time to
    // read the toast or dialog before the next scan.
    responseHandler.postDelayed(this::restartCamera, 2000L);
  }

  private void restartCamera() {
    captureFragment.restartCamera();
  }

  public final void handleCodeInfo(PurchaseCodeInfoVo codeInfoVo) {
    // Three checks run in order before the code is offered. A retFlag other than 1 shows the
    // server's message. A codeResult other than "1" is an invalid code. A box code already in the
    // list is a duplicate. Each rejection shows a toast and restarts the camera.
    if (codeInfoVo.getRetFlag() != 1) {
      PublicUtil.initToast(mContext, codeInfoVo.getRetMsg());
      scheduleCameraRestart();
      return;
    }

    if (!"1".equals(codeInfoVo.getCodeResult())) {
      PublicUtil.initToast(mContext, "无效箱码");
      scheduleCameraRestart();
      return;
    }

    // Duplicates are found by exact box-code string equality, so scanning code A twice rejects the
    // second attempt.
    if (boxCodeItems.stream().filter(item -> item.getBoxCode().equals(codeInfoVo.getBoxCode())).count() > 0) {
      PublicUtil.initToast(mContext, "该箱码已录入");
      scheduleCameraRestart();
      return;
    }

    // Either button ends in a camera restart. Only the positive button adds the code.
    DialogTwoBtn.Builder builder = new DialogTwoBtn.Builder(mContext);
    builder.setMessage("发现箱码\n" + codeInfoVo.getProductName())
            .setPositiveButton("录入", (dialog, which) -> {
              addBoxCode(codeInfoVo, dialog, which);
            })
            .setNegativeButton("取消", (dialog, which) -> {
              onAddBoxCodeCancelled(dialog, which);
            })
            .show();
  }

  private void addBoxCode(PurchaseCodeInfoVo codeInfoVo, DialogInterface dialog, int which) {
    // Inserting at index 0 keeps the newest code first. After the third accepted code the count
    // label reads "3".
    boxCodeItems.add(0, new PurchaseBoxCodeItemVo(codeInfoVo.getBoxCode(), codeInfoVo.getProductName()));
    orderDetailDialog.notifyDataSetChanged();
    tv_specNum.setText(String.valueOf(boxCodeItems.size()));

    scheduleCameraRestart();
  }

  private void onAddBoxCodeCancelled(DialogInterface dialog, int which) {
    scheduleCameraRestart();
  }

  public final void requestCodeInfo(String codeNum) {
    loadDialog.show();

    Map<String, Object> requestParams = new HashMap<>();
    requestParams.put("codeType", 1);
    requestParams.put("code", codeNum);

    // Tag 1 is the case that ResponseHandler parses as a PurchaseCodeInfoVo. That handler also
    // dismisses the loading dialog shown above.
    WebServicePool.doRequest(1, InterfaceConstant.GET_CODE_INFO, responseHandler, requestParams);
  }

  public final void showInputCodeDialog() {
    // Built once and reused. Its listeners are attached only on that first creation.
    if (inputCodeDialog == null) {
      inputCodeDialog = new InputCodeDialog(mContext, R.style.bottom_dialog);
      inputCodeDialog.setOnShowListener(this::onInputCodeShown);
      inputCodeDialog.setOnDismissListener(this::onInputCodeDismissed);
      inputCodeDialog.setOnSureCodeListener(new InputCodeDialog.OnSureCodeListener() {
        @Override
        public void onSure(String code) {
          // A null code, or one shorter than 8 characters such as a 7-digit entry, gets a toast
          // and sends no request.
          if (StringUtil.isNull(code) || code.length() < 8) {
            PublicUtil.initToast(mContext, "最少输入8位箱码");
            return;
          }
          requestCodeInfo(code);
        }
      });
    }
    inputCodeDialog.show();
  }

  /**
   * Typing a code pauses camera scans. Any dismissal of the input dialog turns them back on.
   */
  private void onInputCodeShown(DialogInterface dialog) {
    scanEnabled = false;
  }

  private void onInputCodeDismissed(DialogInterface dialog) {
    scanEnabled = true;
  }

  public final void showSubmitConfirm() {
    // Scanning stays paused until the user cancels or a failed reply re-enables it. A successful
    // reply finishes the activity instead.
    scanEnabled = false;

    DialogTwoBtn.Builder builder = new DialogTwoBtn.Builder(mContext);
    builder.setMessage("共录入" + boxCodeItems.size() + "箱商品\n是否确认入库?")
            .setPositiveButton("确认", (dialog, which) -> {
              onSubmitConfirmed(dialog, which);
            })
            .setNegativeButton("取消", (dialog, which) -> {
              onSubmitCancelled(dialog, which);
            })
            .show();
  }

  private void onSubmitCancelled(DialogInterface dialog, int which) {
    scanEnabled = true;
  }

  private void onSubmitConfirmed(DialogInterface dialog, int which) {
    loadDialog.show();
    Map<String, Object> requestParams = new HashMap<>();
    // Codes are comma-joined in list order. If A was added and then B, the result is "B,A".
    requestParams.put("boxCodes", boxCodeItems.stream().map(PurchaseBoxCodeItemVo::getBoxCode).collect(Collectors.joining(",")));
    WebServicePool.doRequest(2, InterfaceConstant.SUBMIT_ORDER_IN, responseHandler, requestParams);
  }

  public final void showStorageOutConfirm() {
    // Created once. Cancelling re-enables scanning, while confirming sends the codes together with
    // the typed remarks under tag 3.
    if (confirmStorageOutDialog == null) {
      confirmStorageOutDialog = new ConfirmStorageOutDialog(mContext, R.style.bottom_dialog);
      confirmStorageOutDialog.setOnOperateListener(new ConfirmStorageOutDialog.OnOperateListener() {
        @Override
        public void onCancel() {
          scanEnabled = true;
        }

        @Override
        public void onSure(String remarks) {
          loadDialog.show();
          Map<String, Object> requestParams = new HashMap<>();
          requestParams.put("boxCodes", boxCodeItems.stream().map(PurchaseBoxCodeItemVo::getBoxCode).collect(Collectors.joining(",")));
          requestParams.put("remark", remarks);
          WebServicePool.doRequest(3, InterfaceConstant.SUBMIT_ORDER_OUT, responseHandler, requestParams);
        }
      });
    }
    scanEnabled = false;
    confirmStorageOutDialog.show();
  }

  public final void submitBoxCodes() {
    // With an empty list nothing is sent and only a toast is shown.
    if (boxCodeItems.size() == 0) {
      PublicUtil.initToast(mContext, "请扫描箱码");
      return;
    }

    // Type 1 opens the stock-out dialog with remarks, and type 2 opens the stock-in confirmation.
    // Any other value does nothing.
    switch (storageType) {
      case 1:
        showStorageOutConfirm();
        break;
      case 2:
        showSubmitConfirm();
        break;
    }
  }

  public class ResponseHandler extends RequestHandler {

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      // msg.what is the tag given to WebServicePool.doRequest: 1 for a code lookup, 2 for stock
      // in, 3 for stock out.
      switch (msg.what) {
        case 1:
          loadDialog.dismiss();
          PurchaseCodeInfoVo response = this.getResponse(msg, PurchaseCodeInfoVo.class);
          handleCodeInfo(response);
          break;
        case 2:
        case 3:
          loadDialog.dismiss();
          BaseVo baseVo = this.getResponse(msg, BaseVo.class);
          // On failure the collected list is kept and scanning resumes, so the user can add codes
          // and submit again.
          if (baseVo.getRetFlag() != 1) {
            scanEnabled = true;
            PublicUtil.initToast(mContext, baseVo.getRetMsg());
          } else {
            PublicUtil.initToast(mContext, "操作成功");
            finish();
          }

          break;
      }
    }
  }
}
