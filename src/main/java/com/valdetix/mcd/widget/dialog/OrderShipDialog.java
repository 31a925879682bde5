/*
 * Collects an express company and a waybill number in a bottom dialog, 268 dp tall, and passes the
 * number to a listener. The company is not chosen here: tapping its row hides the dialog and asks
 * the listener to pick one, and show(String) brings the dialog back with that company. submit
 * checks both values, dismisses the dialog, then reports the trimmed number. The title depends on
 * whether the constructor received an express number.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.AlignRightTextFocusChangeListener;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;

public class OrderShipDialog extends Dialog {
    public Context context;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_express)
    public LinearLayout ll_express;
    @BindView(R.id.tv_express)
    public TextView tv_express;
    @BindView(R.id.et_express_no)
    public EditText et_expressNo;
    @BindView(R.id.btn_sure)
    public Button btn_sure;

    public OnOrderShipEventListener eventListener;
    /**
     * expressNo is the starting value from the constructor and fills the edit box; expressCompany
     * is set by show(String) and is the value submit checks.
     */
    public String expressNo, expressCompany;

    public OrderShipDialog(@NonNull Context context, int themeResId, String expressNo) {
        super(context, themeResId);
        this.context = context;
        this.expressNo = expressNo;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSureClick(View view) {
        submit();
    }

    private void onExpressClick(View view) {
        selectExpress();
    }

    public final void setupListeners() {
        // When StringUtil.isNotNull accepts the starting number, an existing waybill is being
        // changed and the title reads as a modification; otherwise it reads as shipping.
        tv_title.setText(StringUtil.isNotNull(expressNo) ? "运单修改" : "发货");
        iv_close.setOnClickListener(this::onCloseClick);
        btn_sure.setOnClickListener(this::onSureClick);
        ll_express.setOnClickListener(this::onExpressClick);
        et_expressNo.setOnFocusChangeListener(new AlignRightTextFocusChangeListener());
        et_expressNo.setText(expressNo);
        // On the first show, super.show runs onCreate before show(String) stores the company, so
        // this may write an old or null value; show(String) sets the label again right after.
        tv_express.setText(expressCompany);
    }

    public final void selectExpress() {
        // Hides instead of dismissing, so the entered number stays in the edit box while the
        // listener picks a company.
        hide();
        if (eventListener != null) {
            eventListener.onSelectExpress();
        }
    }

    public final void submit() {
        // The company is checked first, so when both are missing only the company prompt appears;
        // the number comes from the edit box, not the constructor value, and is trimmed before
        // StringUtil.isNull checks it.
        if (StringUtil.isNull(expressCompany)) {
            PublicUtil.initToast(context, "请选择快递公司");
            return;
        }
        String expressNo = et_expressNo.getText().toString().trim();
        if (StringUtil.isNull(expressNo)) {
            PublicUtil.initToast(context, "请填写物流单号");
            return;
        }
        // The local expressNo shadows the field, which stays at its constructor value; dismissing
        // comes before the callback.
        dismiss();
        if (eventListener != null) {
            eventListener.onSure(expressNo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_ship);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = PublicUtil.dip2px(268);
        getWindow().setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        setupListeners();
    }

    public void setOnOrderShipEventListener(OnOrderShipEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The company is stored after super.show(), which on the first call creates and binds the
     * views; the null check on tv_express covers views that are not yet bound.
     */
    public void show(String expressCompany) {
        super.show();
        this.expressCompany = expressCompany;
        if (tv_express != null) {
            tv_express.setText(expressCompany);
        }
    }

    public interface OnOrderShipEventListener {
        void onSure(String expressNo);
        void onSelectExpress();
    }
}
