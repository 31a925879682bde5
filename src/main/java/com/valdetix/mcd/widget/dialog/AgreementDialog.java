/*
 * Blocking consent dialog for the user and privacy agreements. onCreate inflates the layout, binds
 * views through ButterKnife, fills the texts with the app name, builds a link line, and sizes the
 * window. Confirming dismisses the dialog and calls onSure. Cancelling works in two steps: the
 * first tap switches to a reject-notice panel and shrinks the window, and the second tap dismisses
 * it and calls onReject. The two links each open PublicWebView with a title and a URL extra.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.vertify.activity.PublicWebView;

public class AgreementDialog extends Dialog {

  /**
   * Evaluated once when the class loads, through dip2px, and used as the initial window height.
   */
  public static final int dialogHeight = PublicUtil.dip2px(360);

  public Context context;
  public OnEventListener eventListener;

  @BindView(R.id.dialog_title)
  public TextView mItemTitle;
  @BindView(R.id.ll_agreement_content)
  public LinearLayout ll_agreementContent;
  @BindView(R.id.tv_content_line1)
  public TextView tv_contentLine1;
  @BindView(R.id.ll_agreement_reject)
  public LinearLayout ll_agreementReject;
  @BindView(R.id.tv_reject_line1)
  public TextView tv_rejectLine1;
  @BindView(R.id.tv_agreement_title)
  public TextView tv_agreementTitle;
  @BindView(R.id.dialog_cancel)
  public Button button_cancel;
  @BindView(R.id.dialog_yes)
  public Button button_sure;


  /**
   * The listener is called directly on confirm and on final reject, so it must not be null.
   */
  public AgreementDialog(@NonNull Context context, int themeResId, OnEventListener listener) {
    super(context, themeResId);
    this.context = context;
    eventListener = listener;
  }

  /**
   * Lets the anonymous spans reach the dialog's stored context for starting activities.
   */
  public static Context contextOf(AgreementDialog dialog) {
    return dialog.context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_agreement);
    ButterKnife.bind(this);
    setupViews();

    //dialog的宽度设置
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // 4.8/6 is 80 percent of the stored screen width. For example, 1080 becomes 864 px.
    layoutParams.width = (int) ((YYGYConstants.screenWidth * 4.8) / 6);
    layoutParams.height = dialogHeight;
    getWindow().setAttributes(layoutParams);
  }

  public final void setupViews() {
    // Back and outside taps can't close the dialog, so the buttons are the only way out.
    setCancelable(false);

    String appName = context.getResources().getString(R.string.app_name);
    // Every "AAAA" in the layout text is replaced with the app name; the pattern has no regex
    // special characters, so it matches literally.
    String textContent = tv_contentLine1.getText().toString().replaceAll("AAAA", appName);
    tv_contentLine1.setText(textContent);

    String textReject = tv_rejectLine1.getText().toString().replaceAll("AAAA", appName);
    tv_rejectLine1.setText(textReject);

    // The link movement method is what delivers taps to the ClickableSpans, and a transparent
    // highlight hides the tap background.
    tv_agreementTitle.setHighlightColor(Color.TRANSPARENT);
    tv_agreementTitle.setMovementMethod(LinkMovementMethod.getInstance());
    tv_agreementTitle.setText(buildAgreementText());

    // The dialog starts on the agreement content; the reject panel appears only after the first
    // cancel tap.
    ll_agreementReject.setVisibility(View.GONE);

    button_sure.setOnClickListener(this::onSureClick);
    button_cancel.setOnClickListener(this::onCancelClick);
  }

  private void onSureClick(View v) {
    // Dismissed before the callback, so the listener can open other screens without this dialog on
    // top.
    dismiss();
    eventListener.onSure();
  }

  /**
   * False until the first cancel tap; it decides whether the next cancel tap only warns or
   * actually rejects.
   */
  public boolean rejectMode;

  private void onCancelClick(View v) {
    // On the first tap the content is swapped, the button is relabelled and greyed, and the window
    // shrinks to 280 dp.
    if (!rejectMode) {
      rejectMode = true;
      ll_agreementContent.setVisibility(View.GONE);
      ll_agreementReject.setVisibility(View.VISIBLE);
      button_cancel.setText("不同意并退出");
      button_cancel.setTextColor(ContextCompat.getColor(getContext(), R.color.gray9));
      WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
      layoutParams.height = PublicUtil.dip2px(280);
      getWindow().setAttributes(layoutParams);
    } else {
      // On the second tap the user has seen the notice, so the dialog closes and the rejection is
      // reported.
      dismiss();
      eventListener.onReject();
    }
  }

  public final SpannableString buildAgreementText() {
    int color = ContextCompat.getColor(context, R.color.main);
    String text = "您可以阅读完整版" + "用户协议" + "和" + "隐私协议";
    // The spans cover character ranges 8 to 12 and 13 to 17: the text has 17 characters, the two
    // 4-character titles start at indexes 8 and 13, and index 12 is the joining character left
    // unlinked.
    SpannableString ss = new SpannableString(text);

    ClickableSpan clickableSpan1 = new ClickableSpan() {

      @Override
      public void onClick(View arg0) {
        // Opens the web page with the title and URL extras that PublicWebView reads.
        Intent intent = new Intent(contextOf(AgreementDialog.this), PublicWebView.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("urlStr", HQCHApplication.AGREEMENT_URL);
        contextOf(AgreementDialog.this).startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // super keeps the default link styling, such as the underline; only the colour is replaced
        // with the main colour.
        super.updateDrawState(ds);
        ds.setColor(color);
      }
    };

    ClickableSpan clickableSpan2 = new ClickableSpan() {

      @Override
      public void onClick(View arg0) {
        Intent intent = new Intent(contextOf(AgreementDialog.this), PublicWebView.class);
        intent.putExtra("title", "隐私协议");
        intent.putExtra("urlStr", HQCHApplication.PRIVACY_URL);
        contextOf(AgreementDialog.this).startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
      }
    };

    // 设置点击哪个那些字可以点
    ss.setSpan(clickableSpan1, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(clickableSpan2, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ss;
  }

  public interface OnEventListener {
    void onSure();
    void onReject();
  }
}
