/*
 * Shows one purchase order fetched from the server and lets the user act on it. onCreate reads the
 * order id, then initView wires the listeners and calls loadOrderDetail. OrderResponseHandler
 * receives the reply, stores it in orderDetail and calls renderOrderDetail, which fills the
 * header, status badges, info rows, product and package lists, payment pictures and action
 * buttons. Actions either open another screen for a result (request codes 1 and 2) or post a
 * status update through updateOrderStatus. Each successful change sends a broadcast and reloads
 * the detail, so the screen is redrawn from a fresh server response rather than patched locally.
 */
package com.valdetix.vertify.activity.purchase;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.valdetix.mcd.vo.purchase.PurchaseOrderDetailVo;
import com.valdetix.mcd.vo.purchase.PurchaseOrderInfoItemVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.imgpicker.ImageSelectedItemAdapter;
import com.valdetix.mcd.widget.imgpicker.ImageVo;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.PublicWebView;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseOrderPackageListAdapter;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseOrderProductListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * 订单详情
 */
public class PurchaseOrderDetailAct extends AppBaseAct implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the order id. onCreate reads it once, and the
     * top-level actions and requests reuse that value.
     */
    public static final String PARAMS_KEY_ORDER_ID = "orderId";

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;

    @BindView(R.id.tv_order_number)
    public TextView tv_orderNumber;
    @BindView(R.id.iv_order_status)
    public ImageView iv_orderStatus;
    @BindView(R.id.iv_order_refund_status)
    public ImageView iv_orderRefundStatus;
    @BindView(R.id.tv_contact_address)
    public TextView tv_contactAddress;
    @BindView(R.id.tv_contact_name)
    public TextView tv_contactName;

    @BindView(R.id.ll_logistics)
    public LinearLayout ll_logistics;
    @BindView(R.id.tv_logistics_info)
    public TextView tv_logisticsInfo;
    @BindView(R.id.btn_logistics)
    public Button btn_logistics;

    @BindView(R.id.ll_cancel_info)
    public LinearLayout ll_cancelInfo;
    @BindView(R.id.tv_reject_content)
    public TextView tv_rejectContent;

    @BindView(R.id.ll_package_list)
    public LinearLayout ll_packageList;
    @BindView(R.id.ll_product_list)
    public LinearLayout ll_productList;
    @BindView(R.id.ll_order_info)
    public LinearLayout ll_orderInfo;

    @BindView(R.id.ll_pay_result)
    public LinearLayout ll_payResult;
    @BindView(R.id.tv_pay_result_time)
    public TextView tv_payResultTime;
    @BindView(R.id.gv_pay_result_pic)
    public GridView gv_payResultPic;

    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    @BindView(R.id.rl_btn)
    public RelativeLayout rl_btn;
    @BindView(R.id.btn_cancel)
    public Button btn_cancel;
    @BindView(R.id.btn_pay_result)
    public Button btn_payResult;
    @BindView(R.id.btn_receipt)
    public Button btn_receipt;
    @BindView(R.id.btn_submit_refund)
    public Button btn_submitRefund;
    @BindView(R.id.btn_refund_detail)
    public Button btn_refundDetail;

    /**
     * User type taken from the application's user info and sent as orderType with each detail
     * request.
     */
    public String orderType;
    /**
     * Id of the order shown, set once in onCreate.
     */
    public String orderId;

    /**
     * Latest detail response, null until the first reply arrives and replaced on each reload.
     * Every render method reads it, so those methods must only run after the handler has set it.
     */
    public PurchaseOrderDetailVo orderDetail;
    public PurchaseOrderProductListAdapter productListAdapter;
    public PurchaseOrderPackageListAdapter packageListAdapter;
    /**
     * Built from the comma-separated payPicUrl in renderPayPictures and handed to
     * payPictureAdapter.
     */
    public List<ImageVo> payPictureList;
    public ImageSelectedItemAdapter payPictureAdapter;

    /**
     * One handler serves both the detail request (code 1) and status updates (code 2). It is
     * created in initView before the first request is made.
     */
    public OrderResponseHandler responseHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_order_detail);
        // Fills the @BindView fields from the layout, so it has to follow setContentView. initView
        // touches those fields and must come after it.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra(PARAMS_KEY_ORDER_ID);
        initView();
    }

    /**
     * Signature matches DialogInterface.OnClickListener so it can be passed as a method reference
     * to the cancel dialog. It sends update type "-1" for this screen's order.
     */
    private void cancelOrder(DialogInterface dialogInterface, int i) {
        updateOrderStatus(orderId, "-1");
    }

    /**
     * Retry path from the error state. It shows the full-screen progress again before
     * re-requesting, since renderOrderDetail left loadData in its error view.
     */
    private void reloadOrderDetail() {
        loadData.show();
        loadOrderDetail();
    }

    /**
     * Sends update type "3" for the given id, which may be a package's order id rather than this
     * screen's.
     */
    private void confirmReceipt(String orderId, DialogInterface dialogInterface, int which) {
        updateOrderStatus(orderId, "3");
    }

    /**
     * 发送订单状态变化广播
     */
    public final void sendOrderStatusBroadcast() {
        // Sent after each successful change (handler case 2 and RESULT_OK from the child screens),
        // so receivers registered for this action can refresh their own data.
        Intent intent = new Intent("com.valdetix.app.order.status");
        sendBroadcast(intent);
    }

    /**
     * Decides the bottom buttons from orderDetail. All buttons are hidden first so a reload never
     * leaves a stale one visible. Example: status "10" with no payPicUrl shows both Pay Result and
     * Cancel; status "30" shows only Receipt.
     */
    public final void updateActionButtons() {
        rl_btn.setVisibility(View.VISIBLE);

        btn_payResult.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        btn_receipt.setVisibility(View.GONE);
        btn_submitRefund.setVisibility(View.GONE);
        btn_refundDetail.setVisibility(View.GONE);

        // Orders split into packages get their actions on each package row instead, so the bar
        // stays visible but empty.
        if (ListUtil.isNotEmpty(orderDetail.getPackageList())) {
            return;
        }

        if ("10".equals(orderDetail.getOrderStatus()) && StringUtil.isNull(orderDetail.getPayPicUrl())) {
            btn_payResult.setVisibility(View.VISIBLE);
        }

        if ("10".equals(orderDetail.getOrderStatus())) {
            btn_cancel.setVisibility(View.VISIBLE);
        }

        if ("30".equals(orderDetail.getOrderStatus())) {
            btn_receipt.setVisibility(View.VISIBLE);
        }

        if ("40".equals(orderDetail.getOrderStatus()) && "1".equals(orderDetail.getCanRefund()) && StringUtil.isZero(orderDetail.getRefundStatus())) {
            btn_submitRefund.setVisibility(View.VISIBLE);
        }

        // Refund Detail appears for any refund status StringUtil.isNotZero accepts, whatever the
        // order status.
        if (StringUtil.isNotZero(orderDetail.getRefundStatus())) {
            btn_refundDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point after each detail reply. A retFlag other than 1 switches loadData to its error
     * view and registers reloadOrderDetail as its callback. Otherwise every section is redrawn
     * from orderDetail, finishing with updateActionButtons.
     */
    public final void renderOrderDetail() {
        if (1 != orderDetail.getRetFlag()) {
            loadData.showError();
            loadData.setInterfaceRef(this::reloadOrderDetail);
            return;
        }
        tv_orderNumber.setText("订单ID:" + orderDetail.getNumber());
        tv_contactName.setText(orderDetail.getContactName() + "    " + orderDetail.getContactPhone());
        tv_contactAddress.setText(orderDetail.getContactAddress());

        renderOrderStatus();
        renderRefundStatus();

        // Cleared first so a reload replaces the rows instead of appending a second copy.
        ll_orderInfo.removeAllViews();
        for (PurchaseOrderInfoItemVo infoItemVo : orderDetail.getOrderInfo()) {
            // One TextView per info item, with text "title:content" at 12dp, a 4dp top gap and the
            // item's own colour.
            TextView itemView = new TextView(mContext);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemView.setPadding(0, PublicUtil.dip2px(4.0F), 0, 0);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            itemView.setTextColor(FunctionPublic.convertColor(infoItemVo.getContentColor()));
            itemView.setText(infoItemVo.getTitle() + ":" + infoItemVo.getContent());
            ll_orderInfo.addView(itemView);
        }

        //物流信息
        if ("30".equals(orderDetail.getOrderStatus()) && StringUtil.isNotNull(orderDetail.getExpressInfo())) {
            // The logistics row, including btn_logistics, is shown only for status "30" with
            // express info present. onClick's logistics case therefore only fires once an order is
            // loaded.
            ll_logistics.setVisibility(View.VISIBLE);
            tv_logisticsInfo.setText(orderDetail.getExpressInfo());
        } else {
            ll_logistics.setVisibility(View.GONE);
        }

        //取消信息
        if ("50".equals(orderDetail.getOrderStatus()) && "2".equals(orderDetail.getCancelType())) {
            // The reject reason is shown only when status is "50" and cancelType is "2"; any other
            // combination hides the block.
            ll_cancelInfo.setVisibility(View.VISIBLE);
            tv_rejectContent.setText(orderDetail.getRejectContent());
        } else {
            ll_cancelInfo.setVisibility(View.GONE);
        }

        //商品列表
        renderProductList();
        renderPackageList();

        //付款信息
        if (StringUtil.isNotNull(orderDetail.getPayPicUrl())) {
            // The payment block appears only when payPicUrl passes isNotNull. renderPayPictures
            // splits that same string, so it is reached only in this branch.
            ll_payResult.setVisibility(View.VISIBLE);
            tv_payResultTime.setText("上传时间:" + orderDetail.getPayPicTime());
            renderPayPictures();
        } else {
            ll_payResult.setVisibility(View.GONE);
        }

        //按钮
        updateActionButtons();

    }

    /**
     * Builds one row per package. Each row's callbacks reuse this screen's logistics, receipt and
     * refund handlers but pass the package's own order id or express url.
     */
    public final void renderPackageList() {
        if (ListUtil.isEmpty(orderDetail.getPackageList())) {
            ll_packageList.setVisibility(View.GONE);
            return;
        }

        packageListAdapter = new PurchaseOrderPackageListAdapter(this, orderDetail.getPackageList());
        packageListAdapter.setOnItemClickListener(new PurchaseOrderPackageListAdapter.OnItemClickListener() {
            @Override
            public void onShowLogistics(String expressUrl) {
                openLogisticsWeb(expressUrl);
            }

            @Override
            public void onReceipt(String orderId) {
                showReceiptDialog(orderId);
            }

            @Override
            public void onRefundDetail(String orderId) {
                openRefundDetail(orderId);
            }

            @Override
            public void onSubmitRefund(String orderId) {
                openSubmitRefund(orderId);
            }
        });
        // Cleared before re-adding so a reload does not duplicate package rows.
        ll_packageList.removeAllViews();
        // Rows come from the adapter's getView and are added to a plain LinearLayout, so all
        // packages are laid out at once rather than recycled.
        IntStream.range(0, packageListAdapter.getCount()).forEach(PurchaseOrderDetailAct.this::addPackageView);
        ll_packageList.setVisibility(View.VISIBLE);
    }


    /**
     * Rebuilds the product rows on every render, using the adapter only as a view factory.
     */
    public final void renderProductList() {
        ll_productList.removeAllViews();
        productListAdapter = new PurchaseOrderProductListAdapter(this, orderDetail.getProductList(), 1);
        IntStream.range(0, productListAdapter.getCount()).forEach(this::addProductView);
    }

    private void addProductView(int position) {
        // null is passed for both convertView and parent, so no row is reused.
        ll_productList.addView(productListAdapter.getView(position, null, null));
    }

    private void addPackageView(int position) {
        ll_packageList.addView(packageListAdapter.getView(position, null, null));
    }

    /**
     * A null refund status hides the badge. "1" uses icon_status_6 at 44dp wide, while "2" and "3"
     * share icon_status_7 at 54dp. The width is set in the layout params before the image is
     * shown, and any other value hides it.
     */
    public final void renderRefundStatus() {
        if (StringUtil.isNull(orderDetail.getRefundStatus())) {
            iv_orderRefundStatus.setVisibility(View.GONE);
            return;
        }
        switch (orderDetail.getRefundStatus()) {
            case "1":
                iv_orderRefundStatus.getLayoutParams().width = PublicUtil.dip2px(44F);
                iv_orderRefundStatus.setVisibility(View.VISIBLE);
                iv_orderRefundStatus.setBackgroundResource(R.drawable.icon_status_6);
                break;
            case "2":
            case "3":
                iv_orderRefundStatus.getLayoutParams().width = PublicUtil.dip2px(54F);
                iv_orderRefundStatus.setVisibility(View.VISIBLE);
                iv_orderRefundStatus.setBackgroundResource(R.drawable.icon_status_7);
                break;
            default:
                iv_orderRefundStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps order status codes to badge images, pairing "10" with "11" and "12" with "20". An
     * unlisted status hides the badge.
     */
    public final void renderOrderStatus() {
        iv_orderStatus.setVisibility(View.VISIBLE);
        switch (orderDetail.getOrderStatus()) {
            case "10":
            case "11":
                iv_orderStatus.setBackgroundResource(R.drawable.icon_status_1);
                break;
            case "12":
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
            default:
                iv_orderStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the shared web view with a fixed title. It is used by the logistics button and by each
     * package row.
     */
    public final void openLogisticsWeb(String expressUrl) {
        Intent intent = new Intent(this, PublicWebView.class);
        intent.putExtra("title", "物流查询");
        intent.putExtra("urlStr", expressUrl);
        startActivity(intent);
    }

    /**
     * Request code 2 is shared with openSubmitRefund, so either screen returning RESULT_OK
     * triggers the same refresh.
     */
    public final void openRefundDetail(String orderId) {
        Intent intent = new Intent(this, PurchaseOrderRefundDetailAct.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 2);
    }

    public final void openSubmitRefund(String orderId) {
        Intent intent = new Intent(this, PurchaseOrderRefundSubmitAct.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == 1 || requestCode == 2) {
            sendOrderStatusBroadcast();
            loadOrderDetail();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Routes the logistics button and every bottom-bar button. All of them act on this
        // screen's orderId except logistics, which uses the loaded express url.
        switch (v.getId()) {
            case R.id.btn_logistics:
                openLogisticsWeb(orderDetail.getExpressUrl());
                break;
            case R.id.btn_cancel:
                // The negative button has a null listener, so declining just closes the dialog;
                // confirming runs cancelOrder.
                new DialogTwoBtn.Builder(this).setMessage("是否确认取消订单?").setNegativeButton("不取消", null).setPositiveButton("确定取消", this::cancelOrder).show();
                break;
            case R.id.btn_pay_result:
                intent = new Intent(this, PurchaseOrderPayCertificateAct.class);
                intent.putExtra("orderId", orderId);
                // Request code 1 is handled in onActivityResult together with the refund code.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_receipt:
                showReceiptDialog(orderId);
                break;
            case R.id.btn_submit_refund:
                openSubmitRefund(orderId);
                break;
            case R.id.btn_refund_detail:
                openRefundDetail(orderId);
                break;
            default:
                break;
        }

    }

    /**
     * Takes the order id explicitly so package rows can confirm receipt of their own order; the
     * lambda carries it into confirmReceipt.
     */
    public final void showReceiptDialog(String orderId) {
        new DialogTwoBtn.Builder(this).setMessage("是否确认收货?").setNegativeButton("取消", null).setPositiveButton("已收货", (dialog, which) -> confirmReceipt(orderId, dialog, which)).show();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Runs once from onCreate after binding. The button bar stays hidden until the first
     * successful render shows it. The first load uses the full-screen loadData indicator rather
     * than loadDialog.
     */
    public final void initView() {
        responseHandler = new OrderResponseHandler();
        // Read once here; a later change to the user's type is not picked up while this screen
        // lives.
        orderType = HQCHApplication.userInfo.getUserType();
        loadDialog = createLoadingDialog(R.string.loaddata);
        rl_btn.setVisibility(View.GONE);

        navigationBar.setLeftButtonClickListener(this::onBackClick);

        btn_logistics.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_payResult.setOnClickListener(this);
        btn_receipt.setOnClickListener(this);
        btn_submitRefund.setOnClickListener(this);
        btn_refundDetail.setOnClickListener(this);

        loadData.show();
        loadOrderDetail();
    }

    /**
     * Shows loadDialog and posts the update. Its reply arrives as case 2 of OrderResponseHandler,
     * which dismisses the dialog.
     */
    public void updateOrderStatus(String orderId, String updateType) {
        loadDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", updateType);
        WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_UPDATE_ORDER_STATUS, responseHandler, params);
    }

    /**
     * Sends orderId and orderType, and the reply arrives as case 1. Callers decide beforehand
     * which indicator to show.
     */
    public final void loadOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderType", orderType);
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_ORDER_DETAIL, responseHandler, params);
    }

    public final void renderPayPictures() {
        // Splits payPicUrl on commas into one ImageVo per entry, so "a.jpg,b.jpg" gives two
        // images.
        payPictureList = Stream.of(orderDetail.getPayPicUrl().split(",")).map(ImageVo::fromUrl).collect(Collectors.toList());
        // Cell size for three columns after subtracting dip2px(96F) from the screen width. With a
        // 1080px screen and dip2px(96F) returning 288, this is (1080 - 288) / 3 = 264.
        int width = (YYGYConstants.screenWidth - PublicUtil.dip2px(96F)) / 3;
        // The grid is given a height of exactly one cell width.
        gv_payResultPic.getLayoutParams().height = width;
        payPictureAdapter = new ImageSelectedItemAdapter(mContext, payPictureList, width, true);
        gv_payResultPic.setAdapter(payPictureAdapter);
    }


    /**
     * Inner class so replies can reach the views and orderDetail directly. Its cases match the
     * codes passed to doRequest: 1 for detail and 2 for a status update. Other codes get only the
     * base handling.
     */
    public class OrderResponseHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both indicators are cleared because a detail reply may follow either the initial
                // loadData or the loadDialog shown after a status update.
                case 1:
                    loadData.hidden();
                    loadDialog.dismiss();
                    orderDetail = getResponse(msg, PurchaseOrderDetailVo.class);
                    renderOrderDetail();
                    break;
                case 2:
                    loadDialog.dismiss();
                    BaseVo baseVo = getResponse(msg, BaseVo.class);
                    // A failed update shows the server message and leaves the current detail
                    // unchanged.
                    if (1 != baseVo.getRetFlag()) {
                        PublicUtil.initToast(mContext, baseVo.getRetMsg());
                        return;
                    }
                    sendOrderStatusBroadcast();
                    // The dialog is shown again for the reload, and case 1 dismisses it when the
                    // detail returns.
                    loadDialog.show();
                    loadOrderDetail();
                    break;
            }
        }
    }
}
