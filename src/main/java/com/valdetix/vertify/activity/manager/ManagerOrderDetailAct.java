/*
 * Shows one order to a manager and lets users with the right permissions act on it: audit,
 * transfer, re-review, stock-in, ship or change logistics, handle refunds and submit gifts.
 * onCreate reads the intent extras and the user type, then initView wires the buttons and fires
 * the detail request. OrderDetailHandler receives replies tagged 1 (detail), 2 (status update) and
 * 3 (express company list). showOrderDetail redraws the whole screen from orderDetailVo, so after
 * an action succeeds or a child screen returns OK, the code requests the detail again and
 * repaints. The ship and pass dialogs write express and pay-type fields that
 * requestUpdateOrderStatus later reads.
 */
package com.valdetix.vertify.activity.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.manager.ManagerExpressListVo;
import com.valdetix.mcd.vo.manager.ManagerOrderDetailVo;
import com.valdetix.mcd.vo.manager.ManagerOrderInfoItemVo;
import com.valdetix.mcd.vo.manager.ManagerSingleItemVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.dialog.OrderPassDialog;
import com.valdetix.mcd.widget.dialog.OrderShipDialog;
import com.valdetix.mcd.widget.dialog.SinglePickerDialog;
import com.valdetix.mcd.widget.imgpicker.ImageSelectedItemAdapter;
import com.valdetix.mcd.widget.imgpicker.ImageVo;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.PublicWebView;
import com.valdetix.vertify.activity.manager.adapter.ManagerOrderPackageListAdapter;
import com.valdetix.vertify.activity.manager.adapter.ManagerOrderProductListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * A single onClick handles every button registered in initView and branches on the view id.
 */
public class ManagerOrderDetailAct extends AppBaseAct implements View.OnClickListener {
    /**
     * The same "orderId" literal is used as the request parameter key and as the extra passed to
     * child screens.
     */
    public static final String PARAMS_KEY_ORDER_ID = "orderId";
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.load_data)
    protected LoadDataProgress loadData;

    @BindView(R.id.iv_order_status)
    protected ImageView iv_orderStatus;
    @BindView(R.id.iv_order_refund_status)
    protected ImageView iv_orderRefundStatus;
    @BindView(R.id.tv_logistics_info)
    protected TextView tv_logisticsInfo;
    @BindView(R.id.btn_update_logistics)
    protected Button btn_updateLogistics;
    @BindView(R.id.btn_show_logistics)
    protected Button btn_showLogistics;
    @BindView(R.id.ll_logistics)
    protected LinearLayout ll_logistics;

    @BindView(R.id.tv_contact_name)
    protected TextView tv_contactName;
    @BindView(R.id.tv_contact_address)
    protected TextView tv_contactAddress;
    @BindView(R.id.ll_order_info)
    protected LinearLayout ll_orderInfo;
    @BindView(R.id.tv_order_number)
    protected TextView tv_orderNumber;
    @BindView(R.id.btn_submit_gift)
    protected Button btn_submitGift;

    @BindView(R.id.ll_product_main)
    protected LinearLayout ll_productMain;
    @BindView(R.id.ll_product_title)
    protected TextView ll_productTitle;
    @BindView(R.id.ll_product_list)
    protected LinearLayout ll_productList;

    @BindView(R.id.ll_package_list)
    protected LinearLayout ll_packageList;

    @BindView(R.id.ll_cancel_info)
    protected LinearLayout ll_cancelInfo;
    @BindView(R.id.tv_cancel_title)
    protected TextView tv_cancelTitle;
    @BindView(R.id.tv_reject_content)
    protected TextView tv_rejectContent;

    @BindView(R.id.ll_pay_result)
    protected LinearLayout ll_payResult;
    @BindView(R.id.tv_pay_result_time)
    protected TextView tv_payResultTime;
    @BindView(R.id.gv_pay_result_pic)
    protected GridView gv_payResultPic;

    @BindView(R.id.rl_btn)
    protected ConstraintLayout rl_btn;
    @BindView(R.id.btn_cancel1)
    protected Button btn_cancel1;
    @BindView(R.id.btn_pass1)
    protected Button btn_pass1;
    @BindView(R.id.btn_transfer)
    protected Button btn_transfer;
    @BindView(R.id.btn_cancel2)
    protected Button btn_cancel2;
    @BindView(R.id.btn_pass2)
    protected Button btn_pass2;
    @BindView(R.id.btn_ship)
    protected Button btn_ship;
    @BindView(R.id.btn_refund)
    protected Button btn_refund;
    @BindView(R.id.btn_store)
    protected Button btn_store;

    /**
     * One handler instance receives all three request kinds. initView creates it, so it exists
     * before any request is sent.
     */
    private OrderDetailHandler handler;

    private String orderId;

    /**
     * Read once in onCreate from the global user info. The values "2" and "3" decide which action
     * buttons appear and how the pass action behaves.
     */
    private String userType;

    /**
     * Only "2" unlocks the action buttons and the gift button. A missing extra becomes "1", which
     * leaves the screen read-only.
     */
    private String permissionType;
    /**
     * Sent only with the detail request. requestUpdateOrderStatus has a String parameter with the
     * same name that hides this field.
     */
    private int type;
    /**
     * Replaced by every detail reply. All rendering and click code reads the latest value.
     */
    private ManagerOrderDetailVo orderDetailVo;

    private OrderShipDialog shipDialog;
    private SinglePickerDialog expressPickerDialog;
    private ManagerExpressListVo expressListVo;
    /**
     * Copied from the order the first time the ship dialog is built, then overwritten by the
     * picker and the typed number. Read by requestUpdateOrderStatus for update types "2" and "6".
     */
    private String expressId;
    private String expressNo;
    private String expressName;

    private ManagerOrderProductListAdapter productAdapter;
    private ManagerOrderPackageListAdapter packageAdapter;
    private ImageSelectedItemAdapter payPicAdapter;
    private List<ImageVo> payPicList;

    private OrderPassDialog passDialog;
    /**
     * Set by the pass dialog. It is sent only with update type "1" when userType is "3".
     */
    private String payType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_order_detail);

        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra(PARAMS_KEY_ORDER_ID);
        // Optional turns a null extra into "1", so the later equals checks see no operation
        // permission instead of failing on null.
        permissionType = Optional.ofNullable(getIntent().getStringExtra("permissionType")).orElse("1");
        type = getIntent().getIntExtra("type", 0);
        userType = HQCHApplication.userInfo.getUserType();

        initView();
    }

    private void initView() {
        handler = new OrderDetailHandler();
        // loadDialog is an inherited field. It must exist before any reply arrives, because every
        // handler case dismisses it.
        loadDialog = createLoadingDialog(R.string.loaddata);

        // The button bar stays hidden until a successful detail render; updateActionButtons makes
        // it visible again.
        rl_btn.setVisibility(View.GONE);

        navigationBar.setLeftButtonClickListener(v -> onBackClick(v));

        btn_submitGift.setOnClickListener(this);

        btn_showLogistics.setOnClickListener(this);
        btn_updateLogistics.setOnClickListener(this);

        btn_cancel1.setOnClickListener(this);
        btn_pass1.setOnClickListener(this);
        btn_transfer.setOnClickListener(this);
        btn_cancel2.setOnClickListener(this);
        btn_pass2.setOnClickListener(this);
        btn_ship.setOnClickListener(this);
        btn_refund.setOnClickListener(this);
        btn_store.setOnClickListener(this);

        // The full-screen progress covers only the first load. Later refreshes show loadDialog
        // instead.
        loadData.show();
        requestOrderDetail();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void requestOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", type);
        // Tagged 1, which OrderDetailHandler handles in its first case; codes 2 and 3 are used the
        // same way for status updates and the express list.
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_ORDER_DETAIL, handler, params);
    }

    private class OrderDetailHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // Both indicators are closed because a detail reply can follow either the
                    // first load (loadData) or a refresh after an action (loadDialog).
                    loadData.hidden();
                    loadDialog.dismiss();

                    // The parsed reply is stored even when it reports failure. showOrderDetail
                    // checks retFlag and shows the error view in that case.
                    orderDetailVo = getResponse(msg, ManagerOrderDetailVo.class);
                    showOrderDetail();
                    break;
                }
                case 2: {
                    loadDialog.dismiss();

                    BaseVo resultVo = getResponse(msg, BaseVo.class);

                    // A failed update only shows a toast; no broadcast is sent and the detail is
                    // not reloaded.
                    if (resultVo.getRetFlag() != 1) {
                        PublicUtil.initToast(mContext, resultVo.getRetMsg());
                        return;
                    }
                    //重新请求详情数据并全局通知
                    sendOrderStatusBroadcast();

                    // The dialog is reopened for the reload; case 1 closes it when the fresh
                    // detail arrives.
                    loadDialog.show();
                    requestOrderDetail();
                    break;
                }
                case 3: {
                    loadDialog.dismiss();

                    // The third argument is the fallback message used if the list can't be
                    // fetched.
                    expressListVo = getResponse(msg, ManagerExpressListVo.class, "快递公司列表获取失败");

                    // The reply is cached in expressListVo even on failure. onShipClick checks the
                    // list again and fetches it anew if it is empty.
                    if (expressListVo.getRetFlag() != 1) {
                        PublicUtil.initToast(mContext, expressListVo.getRetMsg());
                        return;
                    }

                    //展示发货弹窗
                    showShipDialog();
                }
            }
        }
    }

    private void showOrderDetail() {
        // On failure the data area switches to its error state, and its retry callback calls
        // reloadOrderDetail.
        if (orderDetailVo.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(() -> reloadOrderDetail());
            return;
        }

        tv_orderNumber.setText("订单ID:" + orderDetailVo.getNumber());
        // Name and phone share one line, separated by four spaces.
        tv_contactName.setText(orderDetailVo.getContactName() + "    " + orderDetailVo.getContactPhone());
        tv_contactAddress.setText(orderDetailVo.getContactAddress());

        updateOrderStatusIcon();
        updateRefundStatusIcon();

        // Render runs again after every refresh; without clearing first, each reload would append
        // a second set of rows.
        ll_orderInfo.removeAllViews();
        // Each info item becomes one 12sp TextView in the item's own color. For example, title "A"
        // and content "B" give the text "A:B".
        for (ManagerOrderInfoItemVo itemVo : orderDetailVo.getOrderInfo()) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setPadding(0, PublicUtil.dip2px(4), 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(FunctionPublic.convertColor(itemVo.getContentColor()));
            textView.setText(itemVo.getTitle() + ":" + itemVo.getContent());
            ll_orderInfo.addView(textView);
        }

        //有操作权限、有审核权限且订单状态为10时显示提交赠品按钮
        if ("2".equals(permissionType) && "3".equals(userType) && "1".equals(orderDetailVo.getHasOrderAudit()) && "10".equals(orderDetailVo.getOrderStatus())) {
            btn_submitGift.setVisibility(View.VISIBLE);
        } else {
            btn_submitGift.setVisibility(View.GONE);
        }

        // The logistics row appears only for status "30" with non-empty express info. Otherwise
        // the whole row, including the update button, is hidden.
        if ("30".equals(orderDetailVo.getOrderStatus()) && StringUtil.isNotNull(orderDetailVo.getExpressInfo())) {
            ll_logistics.setVisibility(View.VISIBLE);
            tv_logisticsInfo.setText(orderDetailVo.getExpressInfo());
            //有发货权限时可修改物流
            if ("1".equals(orderDetailVo.getHasOrderShip())) {
                btn_updateLogistics.setVisibility(View.VISIBLE);
            } else {
                btn_updateLogistics.setVisibility(View.GONE);
            }
        } else {
            ll_logistics.setVisibility(View.GONE);
        }

        // Cancel types "2" and "3" use the same panel and reject text; only the title differs.
        if ("2".equals(orderDetailVo.getCancelType())) {//初审驳回
            ll_cancelInfo.setVisibility(View.VISIBLE);
            tv_cancelTitle.setText("订单已被驳回！");
            tv_rejectContent.setText(orderDetailVo.getRejectContent());
        } else if ("3".equals(orderDetailVo.getCancelType())) {//复审驳回
            ll_cancelInfo.setVisibility(View.VISIBLE);
            tv_cancelTitle.setText("订单复审驳回！");
            tv_rejectContent.setText(orderDetailVo.getRejectContent());
        } else {//未被驳回
            ll_cancelInfo.setVisibility(View.GONE);
        }

        // Each list hides its own container when its data is empty.
        showProductList();
        showPackageList();

        // The payment proof appears only when a URL exists and the viewer has the audit or review
        // flag; either flag is enough.
        if (StringUtil.isNotNull(orderDetailVo.getPayPicUrl()) && ("1".equals(orderDetailVo.getHasOrderAudit()) || "1".equals(orderDetailVo.getHasOrderReview()))) {
            ll_payResult.setVisibility(View.VISIBLE);
            tv_payResultTime.setText("上传时间:" + orderDetailVo.getPayPicTime());
            showPayPics();
        } else {
            ll_payResult.setVisibility(View.GONE);
        }

        // Runs last because it reads the fully loaded order and is the step that reveals the
        // button bar.
        updateActionButtons();
    }

    /**
     * Maps the status string to a drawable. Status "10" chooses between two icons based on
     * haveTransfer, and any status not listed hides the icon.
     */
    private void updateOrderStatusIcon() {
        iv_orderStatus.setVisibility(View.VISIBLE);
        switch (orderDetailVo.getOrderStatus()) {
            case "10":
                if (!"1".equals(orderDetailVo.getHaveTransfer())) {
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_1);
                } else {
                    //已转处理
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_8);
                }
                break;
            case "20":
                iv_orderStatus.setBackgroundResource(R.drawable.icon_status_2);
                break;
            case "30":
                iv_orderStatus.setBackgroundResource(R.drawable.icon_status_3);
                break;
            case "40":
                iv_orderStatus.setBackgroundResource(R.drawable.icon_status_4);
                break;
            case "50":
                iv_orderStatus.setBackgroundResource(R.drawable.icon_status_5);
                break;
            case "11":
                iv_orderStatus.setBackgroundResource(R.drawable.icon_status_9);
                break;
            case "12":
                iv_orderStatus.setBackgroundResource(R.drawable.icon_status_10);
                break;
            default:
                iv_orderStatus.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * An empty refund status hides the badge. "1" uses a 44dp-wide image, "2" and "3" share a
     * 54dp-wide one, and any other value hides it. The width is written into the existing layout
     * params before the view is shown.
     */
    private void updateRefundStatusIcon() {
        if (StringUtil.isNull(orderDetailVo.getRefundStatus())) {
            iv_orderRefundStatus.setVisibility(View.GONE);
        } else {
            switch (orderDetailVo.getRefundStatus()) {
                case "1":
                    iv_orderRefundStatus.getLayoutParams().width = PublicUtil.dip2px(44);
                    iv_orderRefundStatus.setVisibility(View.VISIBLE);
                    iv_orderRefundStatus.setBackgroundResource(R.drawable.icon_status_6);
                    break;
                case "2":
                case "3":
                    iv_orderRefundStatus.getLayoutParams().width = PublicUtil.dip2px(54);
                    iv_orderRefundStatus.setVisibility(View.VISIBLE);
                    iv_orderRefundStatus.setBackgroundResource(R.drawable.icon_status_7);
                    break;
                default:
                    iv_orderRefundStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Status "12" changes the section title. The adapter only produces row views: each row is
     * built with no recycled view and no parent, then appended to a plain LinearLayout, so every
     * row exists at once.
     */
    private void showProductList() {
        if (ListUtil.isEmpty(orderDetailVo.getProductList())) {
            ll_productMain.setVisibility(View.GONE);
            return;
        }

        ll_productTitle.setText("12".equals(orderDetailVo.getOrderStatus()) ? "待配仓商品" : "商品信息");
        ll_productList.removeAllViews();
        productAdapter = new ManagerOrderProductListAdapter(this, orderDetailVo, orderDetailVo.getProductList());
        IntStream.range(0, productAdapter.getCount()).forEach(value -> addProductView(value));

        ll_productMain.setVisibility(View.VISIBLE);
    }

    private void addProductView(int value) {
        ll_productList.addView(productAdapter.getView(value, null, null));
    }

    /**
     * Same approach as the product list, without a title. Creating the adapter before clearing the
     * old rows has no effect on the result.
     */
    private void showPackageList() {
        if (ListUtil.isEmpty(orderDetailVo.getPackageList())) {
            ll_packageList.setVisibility(View.GONE);
            return;
        }

        packageAdapter = new ManagerOrderPackageListAdapter(this, orderDetailVo.getPackageList());
        ll_packageList.removeAllViews();
        IntStream.range(0, packageAdapter.getCount()).forEach(value -> addPackageView(value));
        ll_packageList.setVisibility(View.VISIBLE);
    }

    private void addPackageView(int value) {
        ll_packageList.addView(packageAdapter.getView(value, null, null));
    }

    /**
     * payPicUrl is comma-separated, so "a.jpg,b.jpg" becomes two ImageVo entries. Cell width is
     * (screen width − 96dp) / 3: on a 1080px screen where 96dp converts to 288px, that is (1080 −
     * 288) / 3 = 264px. The grid height is set to one cell, which reserves space for a single row.
     */
    private void showPayPics() {
        payPicList = Stream.of(orderDetailVo.getPayPicUrl().split(",")).map(ImageVo::fromUrl).collect(Collectors.toList());
        int width = (YYGYConstants.screenWidth - PublicUtil.dip2px(96)) / 3;
        gv_payResultPic.getLayoutParams().height = width;
        payPicAdapter = new ImageSelectedItemAdapter(mContext, payPicList, width, true);
        gv_payResultPic.setAdapter(payPicAdapter);
    }

    /**
     * Retry callback for the error view; it shows the full-screen progress again before
     * requesting.
     */
    private void reloadOrderDetail() {
        loadData.show();
        requestOrderDetail();
    }

    /**
     * All eight buttons are hidden first so that a refresh after a status change doesn't leave
     * stale buttons. The bar itself stays visible even if no button passes the checks below. The
     * early returns mean userType "3" acts only on transferred orders and userType "2" only on
     * orders not transferred. The later checks are independent, so several button groups can show
     * at once.
     */
    private void updateActionButtons() {
        rl_btn.setVisibility(View.VISIBLE);

        btn_cancel1.setVisibility(View.GONE);
        btn_pass1.setVisibility(View.GONE);
        btn_transfer.setVisibility(View.GONE);
        btn_cancel2.setVisibility(View.GONE);
        btn_pass2.setVisibility(View.GONE);
        btn_ship.setVisibility(View.GONE);
        btn_refund.setVisibility(View.GONE);
        btn_store.setVisibility(View.GONE);

        if (!"2".equals(permissionType)) {// 无操作权限
            return;
        }
        if ("3".equals(userType) && !"1".equals(orderDetailVo.getHaveTransfer())) {
            return;
        }
        if ("2".equals(userType) && "1".equals(orderDetailVo.getHaveTransfer())) {
            return;
        }
        // Only userType "2" also gets the transfer button. A userType other than "2" or "3" still
        // sees both buttons, keeping the text defined in the layout.
        if ("1".equals(orderDetailVo.getHasOrderAudit()) && "10".equals(orderDetailVo.getOrderStatus())) {//初审
            switch (userType) {
                case "2":
                    btn_cancel1.setText("驳回订单");
                    btn_pass1.setText("通过审核");
                    btn_transfer.setVisibility(View.VISIBLE);//额外显示转处理按钮
                    break;
                case "3":
                    btn_cancel1.setText("驳回订单");
                    btn_pass1.setText("通过初审");
                    break;
            }
            btn_cancel1.setVisibility(View.VISIBLE);
            btn_pass1.setVisibility(View.VISIBLE);
        }
        if ("1".equals(orderDetailVo.getHasOrderReview()) && "3".equals(userType) && "11".equals(orderDetailVo.getOrderStatus())) {//复审
            btn_cancel2.setVisibility(View.VISIBLE);
            btn_pass2.setVisibility(View.VISIBLE);
        }
        if ("1".equals(orderDetailVo.getHasOrderStore()) && "3".equals(userType) && "12".equals(orderDetailVo.getOrderStatus())) {//入库
            btn_store.setVisibility(View.VISIBLE);
        }
        if ("1".equals(orderDetailVo.getHasOrderShip()) && "20".equals(orderDetailVo.getOrderStatus())) {//发货
            btn_ship.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isNotZero(orderDetailVo.getRefundStatus())) {//退款处理
            btn_refund.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update type codes sent from this screen: "1" pass audit, "5" transfer, "8" pass re-review,
     * "2" ship, "6" change logistics. The reply returns tagged 2, and on success it triggers a
     * broadcast and a reload.
     */
    private void requestUpdateOrderStatus(String type) {
        loadDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", type);

        //发货的时候添加快递公司信息
        if ("2".equals(type) || "6".equals(type)) {
            params.put("expressId", expressId);
            params.put("expressNo", expressNo);
        }

        //审核通过的时候提交支付方式
        if ("1".equals(type) && "3".equals(userType)) {
            params.put("payType", payType);
        }

        WebServicePool.doRequest(2, InterfaceConstant.MANAGER_UPDATE_ORDER_STATUS, handler, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://初审或复审驳回
            case 2://退款详情
            case 4: {
                sendOrderStatusBroadcast();
                requestOrderDetail();
                break;
            }
            case 3: {
                requestOrderDetail();
                break;
            }
        }
    }

    private void sendOrderStatusBroadcast() {
        // A plain broadcast with only an action string; other parts of the app can listen for it
        // to refresh their order data.
        sendBroadcast(new Intent("com.valdetix.app.order.status"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel1: {
                //初审驳回
                Intent intent = new Intent(this, ManagerOrderAuditRejectAct.class);
                intent.putExtra("orderId", orderId);
                // Both reject buttons open the same screen and share request code 1; "4" and "7"
                // tell it whether this is the first-audit or the re-review rejection.
                intent.putExtra("type", "4");
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.btn_cancel2: {
                //复审驳回
                Intent intent = new Intent(this, ManagerOrderAuditRejectAct.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "7");
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.btn_pass1: {
                //初审通过
                if ("3".equals(userType)) {
                    //初审通过时需要选择支付方式
                    showPassDialog();
                } else {
                    // Users other than type "3" confirm with a simple two-button dialog. Type "3"
                    // must pick a pay type first. Both paths end in update type "1".
                    new DialogTwoBtn.Builder(this).setMessage("是否确认通过审核?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", (dialog, which) -> onPassConfirm(dialog, which))
                            .show();
                }
                break;
            }
            case R.id.btn_transfer: {
                //转处理
                new DialogTwoBtn.Builder(this).setMessage("是否确认订单转至总公司处理?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> onTransferConfirm(dialog, which))
                        .show();
                break;
            }
            // Both buttons lead to the same ship flow; the status-"30" check in the ship dialog
            // decides between code "6" and code "2".
            case R.id.btn_update_logistics:
            case R.id.btn_ship: {
                onShipClick();
                break;
            }
            case R.id.btn_pass2: {
                //复审通过
                new DialogTwoBtn.Builder(this).setMessage("是否确认通过复审?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> onReviewPassConfirm(dialog, which))
                        .show();
                break;
            }
            case R.id.btn_submit_gift: {
                Intent intent = new Intent(this, ManagerOrderGiftSubmitAct.class);
                intent.putExtra("orderId", orderId);
                startActivityForResult(intent, 3);
                break;
            }
            case R.id.btn_show_logistics: {
                Intent intent = new Intent(this, PublicWebView.class);
                intent.putExtra("title", "物流查询");
                // The web view receives the express URL from the last loaded detail.
                intent.putExtra("urlStr", orderDetailVo.getExpressUrl());
                startActivity(intent);
                break;
            }
            case R.id.btn_refund: {
                Intent intent = new Intent(this, ManagerOrderRefundDetailAct.class);
                intent.putExtra("orderId", orderId);
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.btn_store: {
                Intent intent = new Intent(this, ManagerOrderStoreSubmitAct.class);
                intent.putExtra("orderId", orderId);
                startActivityForResult(intent, 4);
                break;
            }
        }
    }

    /**
     * The dialog and which arguments are unused; they exist so the method reference fits the
     * dialog's click-listener signature.
     */
    private void onPassConfirm(DialogInterface dialog, int which) {
        //通过审核
        requestUpdateOrderStatus("1");
    }

    private void onTransferConfirm(DialogInterface dialog, int which) {
        //转处理
        requestUpdateOrderStatus("5");
    }

    private void onReviewPassConfirm(DialogInterface dialog, int which) {
        //复审通过
        requestUpdateOrderStatus("8");
    }

    /**
     * 点击修改物流或者填写物流
     */
    private void onShipClick() {
        // The express list is fetched once and then reused. An empty or failed list causes a new
        // fetch on each click, and the handler's case 3 opens the dialog when the fetch succeeds.
        if (expressListVo == null || ListUtil.isEmpty(expressListVo.getExpressList())) {
            //获取快递公司列表
            loadDialog.show();
            WebServicePool.doRequest(3, InterfaceConstant.MANAGER_GET_EXPRESS_LIST, handler, new HashMap<>());
        } else {
            showShipDialog();
        }
    }

    private void showShipDialog() {
        // The dialog is built only once. Express fields are seeded from the order only at that
        // point, so a later pick or typed number is kept when the dialog reopens.
        if (shipDialog == null) {
            expressId = orderDetailVo.getExpressId();
            expressName = orderDetailVo.getExpressName();
            expressNo = orderDetailVo.getExpressNo();

            shipDialog = new OrderShipDialog(mContext, R.style.bottom_dialog, expressNo);
            shipDialog.setOnOrderShipEventListener(new OrderShipDialog.OnOrderShipEventListener() {
                @Override
                public void onSure(String text) {
                    expressNo = text;
                    // Status "30" already has logistics, so the change code "6" is sent; any other
                    // status sends the ship code "2". Both attach expressId and expressNo.
                    requestUpdateOrderStatus("30".equals(orderDetailVo.getOrderStatus()) ? "6" : "2");
                }

                @Override
                public void onSelectExpress() {
                    showExpressPickerDialog();
                }
            });
        }
        // The company name is passed on every show so the dialog reflects the latest pick when the
        // picker reopens it.
        shipDialog.show(expressName);
    }

    private void showExpressPickerDialog() {
        if (expressPickerDialog == null) {
            // The names keep the list order, so a picker position indexes straight back into
            // getExpressList.
            List<String> stringList = expressListVo.getExpressList().stream().map(ManagerSingleItemVo::getName).collect(Collectors.toList());

            // The current expressName is passed as the initial selection only when the picker is
            // first built.
            expressPickerDialog = new SinglePickerDialog(mContext, R.style.bottom_dialog, "选择快递公司", stringList, expressName);
            expressPickerDialog.setOnPickerSureListener(new SinglePickerDialog.OnPickerSureListener() {
                @Override
                public void onSure(int position) {
                    ManagerSingleItemVo itemVo = expressListVo.getExpressList().get(position);
                    expressId = itemVo.getId();
                    expressName = itemVo.getName();

                    // The ship dialog reopens after a pick, now showing the new company name.
                    showShipDialog();
                }
            });
        }

        expressPickerDialog.show();
    }

    private void showPassDialog() {
        // Built once and reused. Only userType "3" reaches this dialog, so the request below
        // always includes the chosen payType.
        if (passDialog == null) {
            passDialog = new OrderPassDialog(mContext, R.style.bottom_dialog);
            passDialog.setOnOrderPassEventListener(new OrderPassDialog.OnOrderPassEventListener() {
                @Override
                public void onSure(String type) {
                    payType = type;
                    requestUpdateOrderStatus("1");
                }
            });
        }

        passDialog.show();
    }

    @Override
    public void onDestroy() {
        // Each dialog is dismissed and cleared so none stays attached to the destroyed activity's
        // window.
        super.onDestroy();

        if (shipDialog != null) {
            shipDialog.dismiss();
            shipDialog = null;
        }

        if (expressPickerDialog != null) {
            expressPickerDialog.dismiss();
            expressPickerDialog = null;
        }

        if (passDialog != null) {
            passDialog.dismiss();
            passDialog = null;
        }
    }
}
