/*
 * Bottom-sheet dialog for editing one cart item's quantity. show(String) opens it, stores the
 * current quantity and prefills the input. The confirm button validates the new value and reports
 * the difference to the listener as a sign plus a size, never the absolute quantity. The close
 * icon only dismisses.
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
import com.valdetix.mcd.util.AlignRightTextFocusChangeListener;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.PublicUtil;

public class CartNumberDialog extends Dialog {

  public Context context;
  public OnSureNumberListener sureNumberListener;

  @BindView(R.id.iv_close)
  public ImageView iv_close;
  @BindView(R.id.et_number)
  public EditText et_number;
  @BindView(R.id.btn_sure)
  public Button btn_sure;

  public int originalNumber;

  public CartNumberDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_cart_number);
    ButterKnife.bind(this);
    // Full width, 226 dp high and anchored to the bottom of the screen.
    Window window = getWindow();
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = PublicUtil.dip2px(226);
    getWindow().setAttributes(lp);
    window.setGravity(Gravity.BOTTOM);

    bindListeners();
  }

  public final void bindListeners() {
    iv_close.setOnClickListener(this::onCloseClick);
    btn_sure.setOnClickListener(this::onSureClick);
    et_number.setOnFocusChangeListener(new AlignRightTextFocusChangeListener());
  }

  /**
   * 展示对话框
   *
   * @param number 原始购物车数量
   */
  public void show(String number) {
    // Showing first runs onCreate on the first show, so the views are bound before the text is
    // set. The null check covers the case where they are not.
    super.show();
    // The baseline for the difference. If the dialog is shown without this method, it stays at its
    // last value, 0 at first.
    originalNumber = FunctionPublic.str2int(number);
    if (et_number != null) {
      et_number.setText(number);
    }
  }

  private void onCloseClick(View view) {
    dismiss();
  }

  /**
   * 确认更改数量
   */
  private void onSureClick(View view) {
    confirmNumber();
  }

  /**
   * 检查数量有效性
   */
  public final void confirmNumber() {
    // The checks run in order: at least 1, different from the original, at most 9999. Each failure
    // shows a toast and keeps the dialog open.
    String str = et_number.getText().toString().trim();
    int number = FunctionPublic.str2int(str);
    // Any value of 0 or below is treated as a missing quantity.
    if (number <= 0) {
      PublicUtil.initToast(context, "请填写购买数量");
      return;
    }
    if (number == originalNumber) {
      PublicUtil.initToast(context, "购买数量与原购物车数量一致");
      return;
    }
    if (number > 9999) {
      PublicUtil.initToast(context, "单件商品最大不超过9999件");
      return;
    }
    dismiss();
    if (sureNumberListener != null) {
      // Reports the change, not the new total. For example, 3 changed to 5 gives sign 1 and count
      // 2, and 5 changed to 3 gives sign -1 and count 2.
      int sign = (number - originalNumber) > 0 ? 1 : -1;
      int count = Math.abs(number - originalNumber);
      sureNumberListener.onSure(sign, count);
    }
  }

  public void setOnSureNumberListener(OnSureNumberListener listener) {
    sureNumberListener = listener;
  }

  /**
   * 确认更改数量
   */
  public interface OnSureNumberListener {
    /**
     * 确认后回调本方法
     *
     * @param sign 是否增量，1表示增量，-1表示减量
     * @param num  增量/减量的实际值
     */
    void onSure(int sign, int num);
  }
}
