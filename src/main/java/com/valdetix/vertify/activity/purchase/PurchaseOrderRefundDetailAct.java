/*
 * Shows the refund (after-sales) details for one purchase order, whose id arrives in the launching
 * intent. Loading starts in onCreate: it binds the views, reads orderId and calls initView, which
 * creates the response handler, wires the back button, shows the progress view and sends the
 * request. RefundStatusHandler stores the parsed response in refundDetail and calls
 * showRefundDetail. That method fills the text fields, status icon, product rows and picture grid,
 * or shows an error view whose retry repeats the request.
 */
package com.valdetix.vertify.activity.purchase;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.purchase.PurchaseOrderRefundDetailVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.imgpicker.ImageSelectedItemAdapter;
import com.valdetix.mcd.widget.imgpicker.ImageVo;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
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

public class PurchaseOrderRefundDetailAct extends AppBaseAct {

     @BindView(R.id.navigation_bar)
     public NavigationBar navigationBar;

     //订单号
     @BindView(R.id.tv_order_number)
     public TextView tv_orderNumber;

     @BindView(R.id.iv_order_refund_status)
     public ImageView iv_orderRefundStatus;

     @BindView(R.id.ll_refund_result)
     public LinearLayout ll_refundResult;

     @BindView(R.id.tv_refund_result)
     public TextView tv_refundResult;

     @BindView(R.id.tv_refund_content)
     public TextView tv_refundContent;

     //订单商品
     @BindView(R.id.ll_product_list)
     public LinearLayout ll_productList;

     @BindView(R.id.ll_refund_pic)
     public LinearLayout ll_refundPic;

     @BindView(R.id.gv_refund_pic)
     public GridView gv_refundPic;

     @BindView(R.id.tv_refund_create_time)
     public TextView tv_refundCreateTime;

     @BindView(R.id.tv_refund_price)
     public TextView tv_refundPrice;

     @BindView(R.id.tv_refund_remark)
     public TextView tv_refundRemark;

     @BindView(R.id.tv_refund_audit_time)
     public TextView tv_refundAuditTime;

     @BindView(R.id.load_data)
     public LoadDataProgress loadData;

     /**
      * Read from the "orderId" intent extra and sent as the request's only parameter; null if the
      * extra is absent.
      */
     public String orderId;
     /**
      * Must exist before requestRefundStatus runs, which is why initView creates it before the
      * first request.
      */
     public RefundStatusHandler refundStatusHandler;

     /**
      * Null until the first response arrives; replaced by each later response.
      */
     public PurchaseOrderRefundDetailVo refundDetail;
     /**
      * Also acts as a guard: once set, showProductList returns at once, so product rows are added
      * a single time even if a retry delivers a new response.
      */
     public PurchaseOrderProductListAdapter productListAdapter;
     /**
      * Rebuilt on every showRefundPics call from the comma-separated URL string.
      */
     public List<ImageVo> refundPics;
     public ImageSelectedItemAdapter picAdapter;
     @Override
     public void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.purchase_order_refund_detail);
          ButterKnife.bind(this);
          orderId = getIntent().getStringExtra("orderId");

          initView();
     }

     private void onBackClick(View view) {
          finish();
     }

     /**
      * Passing a null convertView asks the adapter for a fresh row, which is appended below the
      * rows already in the container.
      */
     private void addProductView(int i) {
          ll_productList.addView(productListAdapter.getView(i, null, null));
     }

     /**
      * Retry callback installed on the error view; shows the progress view again before
      * re-requesting.
      */
     private void reloadData() {
          loadData.show();
          requestRefundStatus();
     }

     /**
      * The 1 passed to doRequest is the same value RefundStatusHandler checks in msg.what before
      * handling a response.
      */
     public final void requestRefundStatus() {
          Map<String, Object> map = new HashMap<>();
          map.put("orderId", orderId);
          WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_ORDER_REFUND_STATUS, refundStatusHandler, map);
     }

     public final void showProductList() {
          if (productListAdapter != null) {
               return;
          }
          // An empty product list hides the section and leaves the adapter null, so a later
          // response can still build it.
          if (ListUtil.isEmpty(refundDetail.getProductList())) {
               ll_productList.setVisibility(View.GONE);
               return;
          } else {
               ll_productList.setVisibility(View.VISIBLE);
          }
          productListAdapter = new PurchaseOrderProductListAdapter(this, refundDetail.getProductList(), 3);
          // Adds one row per adapter index, from 0 to getCount() - 1, in order.
          IntStream.range(0, productListAdapter.getCount()).forEach(this::addProductView);
     }

     public final void showRefundPics() {
          // For example "a.jpg,b.jpg" splits into two entries, giving two ImageVo items.
          String[] url = refundDetail.getRefundPicUrl().split(",");
          refundPics = Stream.of(url).map(ImageVo::fromUrl).collect(Collectors.toList());
          // Screen width minus 96 dp, split three ways with integer division; for example, with a
          // width of 1080 and dip2px(96) returning 288, each item is (1080 - 288) / 3 = 264.
          int width  = (YYGYConstants.screenWidth - PublicUtil.dip2px(96.0F))/3;
          picAdapter = new ImageSelectedItemAdapter(mContext, refundPics, width, true);
          // The grid height is set by hand from the adapter, using 12 dp as the argument, before
          // the adapter is attached.
          gv_refundPic.getLayoutParams().height = picAdapter.getGirdViewHeight(PublicUtil.dip2px(12.0F));
          gv_refundPic.setAdapter(picAdapter);
     }

     /**
      * Status "1" gets a 44 dp icon; "2" and "3" share a wider 54 dp icon; any other value hides
      * the icon.
      */
     public final void showStatusIcon() {
          //(2:审核通过;3:审核驳回)
          switch (refundDetail.getRefundStatus()) {
               case "1":
                    iv_orderRefundStatus.getLayoutParams().width = PublicUtil.dip2px(44.0F);
                    iv_orderRefundStatus.setVisibility(View.VISIBLE);
                    iv_orderRefundStatus.setBackgroundResource(R.drawable.icon_status_6);
                    break;
               case "2":
               case "3":
                    iv_orderRefundStatus.getLayoutParams().width = PublicUtil.dip2px(54.0F);
                    iv_orderRefundStatus.setVisibility(View.VISIBLE);
                    iv_orderRefundStatus.setBackgroundResource(R.drawable.icon_status_7);
                    break;
               default:
                    iv_orderRefundStatus.setVisibility(View.GONE);
                    break;
          }
     }

     public final void showRefundDetail() {
          // Any retFlag other than 1 shows the error state with a retry and leaves every field
          // unfilled.
          if (refundDetail.getRetFlag() != 1) {
               loadData.showError();
               loadData.setInterfaceRef(this::reloadData);
               return;
          }

          tv_orderNumber.setText("订单ID:" + refundDetail.getNumber());
          showStatusIcon();
          tv_refundCreateTime.setText("申请时间:" + refundDetail.getRefundApplyTime());
          tv_refundPrice.setText("售后金额:¥" + refundDetail.getRefundPrice());
          tv_refundRemark.setText("申请说明:" + refundDetail.getRemark());
          // The audit time row appears only when a verify time is present.
          if (StringUtil.isNotNull(refundDetail.getVertifyTime())) {
               tv_refundAuditTime.setVisibility(View.VISIBLE);
               tv_refundAuditTime.setText("审核时间:" + refundDetail.getVertifyTime());
          } else {
               tv_refundAuditTime.setVisibility(View.GONE);
          }
          // Statuses 2 and 3 both show rejectContent under their result text; every other status
          // hides the whole result block.
          if ("2".equals(refundDetail.getRefundStatus())) {
               tv_refundResult.setText("您的售后申请已经通过！");
               tv_refundContent.setText(refundDetail.getRejectContent());
          } else if ("3".equals(refundDetail.getRefundStatus())) {
               tv_refundResult.setText("您的售后申请被驳回！");
               tv_refundContent.setText(refundDetail.getRejectContent());
          } else {
               ll_refundResult.setVisibility(View.GONE);
          }

          showProductList();

          // The picture section and its grid are built only when the URL string is non-empty.
          if (StringUtil.isNotNull(refundDetail.getRefundPicUrl())) {
               ll_refundPic.setVisibility(View.VISIBLE);
               showRefundPics();
          } else {
               ll_refundPic.setVisibility(View.GONE);
          }

     }

     public final void initView() {
          refundStatusHandler = new RefundStatusHandler();
          navigationBar.setLeftButtonClickListener(this::onBackClick);
          loadData.show();
          requestRefundStatus();
     }


     /**
      * An inner class, so it can write refundDetail and call the activity's display methods
      * directly.
      */
     public class RefundStatusHandler extends RequestHandler {

          @Override
          public void handleMessage(@NonNull Message msg) {
               super.handleMessage(msg);
               // Messages with any other what value are ignored and leave the progress view
               // showing.
               if (msg.what != 1) {
                    return;
               }
               // Hides the progress view before parsing, so it is dismissed even when the response
               // reports an error.
               loadData.hidden();
               refundDetail = getResponse(msg, PurchaseOrderRefundDetailVo.class);
               showRefundDetail();
          }
     }
}
