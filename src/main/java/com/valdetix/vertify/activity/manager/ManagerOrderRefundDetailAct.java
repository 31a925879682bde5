/*
 * Shows one order's after-sale refund request to a manager and lets them open the audit screen to
 * pass or reject it. onCreate reads the order id from the intent, binds the views and calls
 * initViews, which hides the audit buttons, shows the loading overlay and sends request 1.
 * RefundDetailHandler receives the reply as message 1, stores it in detail and calls showDetail,
 * which fills in the text, status icon, result box, product rows and picture grid. When the audit
 * screen returns RESULT_OK, the same request runs again and this screen reports RESULT_OK to its
 * own caller.
 */
package com.valdetix.vertify.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerOrderRefundDetailVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.imgpicker.ImageSelectedItemAdapter;
import com.valdetix.mcd.widget.imgpicker.ImageVo;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerOrderRefundProductListAdapter;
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
 * Descriptions 管理端订单-退款详情界面
 */
public class ManagerOrderRefundDetailAct extends AppBaseAct {

	/**
	 * Order id taken from the "orderId" intent extra; it is sent with every status request and
	 * handed on to the audit screen.
	 */
	public String orderId;
	/**
	 * Last parsed reply, replaced on every handler message and read by all the show methods, so
	 * they may only run after a reply has arrived.
	 */
	public ManagerOrderRefundDetailVo detail;
	/**
	 * Non-null once the product rows have been added; showProductList uses this to build the rows
	 * only once, so later reloads keep the first list.
	 */
	public ManagerOrderRefundProductListAdapter productListAdapter;
	public List<ImageVo> refundPics;
	public ImageSelectedItemAdapter picAdapter;

	//handler
	public RefundDetailHandler refundHandler;

	//UI
	@BindView(R.id.navigation_bar)		public NavigationBar navigationBar;
	@BindView(R.id.tv_order_number)		public TextView tv_orderNumber;
	@BindView(R.id.iv_order_refund_status)	public ImageView iv_orderRefundStatus;
	@BindView(R.id.ll_refund_result)	public LinearLayout ll_refundResult;
	@BindView(R.id.tv_refund_result)	public TextView tv_refundResult;
	@BindView(R.id.tv_refund_content)	public TextView tv_refundContent;
	@BindView(R.id.ll_product_list)		public LinearLayout ll_productList;
	@BindView(R.id.ll_refund_pic)		public LinearLayout ll_refundPic;
	@BindView(R.id.gv_refund_pic)		public GridView gv_refundPic;
	@BindView(R.id.tv_refund_create_time)	public TextView tv_refundCreateTime;
	@BindView(R.id.tv_refund_price)		public TextView tv_refundPrice;
	@BindView(R.id.tv_refund_remark)	public TextView tv_refundRemark;
	@BindView(R.id.tv_refund_audit_time)	public TextView tv_refundAuditTime;
	@BindView(R.id.load_data)			public LoadDataProgress loadData;
	@BindView(R.id.rl_btn)				public RelativeLayout rl_btn;
	@BindView(R.id.btn_reject)			public Button btn_reject;
	@BindView(R.id.btn_pass)			public Button btn_pass;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_order_refund_detail);
		ButterKnife.bind(this);

		orderId = getIntent().getStringExtra("orderId");

		initViews();
	}

	public final void initViews(){
		refundHandler = new RefundDetailHandler();

		navigationBar.setLeftButtonClickListener(this::onBackClick);

		// The buttons stay hidden until showDetail finds a pending request with a refund attached.
		rl_btn.setVisibility(View.GONE);
		btn_reject.setOnClickListener(this::onRejectClick);
		btn_pass.setOnClickListener(this::onPassClick);

		loadData.show();
		requestRefundStatus();
	}

	private void onBackClick(View view){
		finish();
	}

	private void onRejectClick(View view){
		// Reject sends audit type "-1" and pass sends "1", both through openAuditPage.
		openAuditPage("-1");
	}

	private void onPassClick(View view){
		openAuditPage("1");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed audit leaves the screen as it is.
		if (resultCode != RESULT_OK){
			return;
		}

		// Request code 1 is the one openAuditPage uses; the status is fetched again without the
		// loading overlay, and RESULT_OK tells this screen's caller that the refund changed.
		if (requestCode == 1){
			requestRefundStatus();
			setResult(RESULT_OK);
		}
	}

	/**
	 * Retry callback for the error state: it shows the overlay again before re-requesting.
	 */
	private void reload(){
		loadData.show();
		requestRefundStatus();
	}

	public final void openAuditPage(String type){
		Intent intent = new Intent(mContext, ManagerOrderRefundAuditAct.class);
		intent.putExtra("type", type);

		intent.putExtra("orderId", orderId);
		// Code 1 ties the audit screen's result to onActivityResult.
		startActivityForResult(intent, 1);
	}

	private void addProductView(int index){
		// Each row comes straight from the adapter's getView with no recycled view and no parent,
		// and rows are appended in index order.
		ll_productList.addView(productListAdapter.getView(index, null, null));
	}

	public final void requestRefundStatus(){
		Map<String,Object> data = new HashMap<>();
		data.put("orderId", orderId);

		// The what value 1 must match the check in RefundDetailHandler, where the reply is
		// handled.
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_ORDER_REFUND_STATUS, refundHandler, data);
	}

	public final void showDetail(){
		// Any retFlag other than 1 shows the error state with reload as the retry and leaves the
		// rest of the screen untouched.
		if (detail.getRetFlag() != 1){
			loadData.showError();
			loadData.setInterfaceRef(this::reload);
			return;
		}

		tv_orderNumber.setText("订单ID:" + detail.getNumber());

		//设置状态图标
		updateStatusIcon();

		//创建时间
		tv_refundCreateTime.setText("申请时间:" + detail.getRefundApplyTime());

		//退款金额
		tv_refundPrice.setText("售后金额:¥" + detail.getRefundPrice());

		//备注
		tv_refundRemark.setText("申请说明:" + detail.getRemark());

		//审核时间
		if (StringUtil.isNotNull(detail.getVertifyTime())){
			// The audit-time row appears only when vertifyTime passes StringUtil.isNotNull.
			tv_refundAuditTime.setVisibility(View.VISIBLE);
			tv_refundAuditTime.setText("审核时间:" + detail.getVertifyTime());
		}
		else {
			tv_refundAuditTime.setVisibility(View.GONE);
		}

		//管理员审批结果
		//该退货申请已审批：显示驳回原因或者提示已经审核通过
		if ("2".equals(detail.getRefundStatus())){
			//已经审批通过
			ll_refundResult.setVisibility(View.VISIBLE);
			// Status "2" shows the passed message, with rejectContent still shown beneath it; "3"
			// shows the rejected message, and any other status counts as pending.
			tv_refundResult.setText("您的售后申请已经通过！");
			tv_refundContent.setText(detail.getRejectContent());

			rl_btn.setVisibility(View.GONE);
		}
		else if ("3".equals(detail.getRefundStatus())){
			//驳回
			ll_refundResult.setVisibility(View.VISIBLE);
			tv_refundResult.setText("您的售后申请被驳回！");
			tv_refundContent.setText(detail.getRejectContent());

			rl_btn.setVisibility(View.GONE);
		}
		else {
			//待审批
			ll_refundResult.setVisibility(View.GONE);
			//有退货申请才显示审批按钮
			if ("1".equals(detail.getHasOrderRefund())){
				// Buttons appear only when hasOrderRefund is "1"; otherwise they keep their
				// earlier visibility, which starts hidden.
				rl_btn.setVisibility(View.VISIBLE);
			}
		}

		//退货产品清单
		showProductList();

		//退货图片
		if (StringUtil.isNotNull(detail.getRefundPicUrl())){
			ll_refundPic.setVisibility(View.VISIBLE);
			showRefundPics();
		}
		else {
			ll_refundPic.setVisibility(View.GONE);
		}
	}

	public final void showProductList(){
		if (productListAdapter != null){
			return;
		}

		//没有清单
		if (ListUtil.isEmpty(detail.getProductList())){
			// A null or empty list, as judged by ListUtil.isEmpty, hides the section and leaves
			// the adapter null, so a later reload checks again.
			ll_productList.setVisibility(View.GONE);
			return;
		}

		//有清单
		ll_productList.setVisibility(View.VISIBLE);
		productListAdapter = new ManagerOrderRefundProductListAdapter(this, detail.getProductList());
		// Rows are added directly to the LinearLayout, so every row is inflated at once.
		IntStream.range(0, productListAdapter.getCount()).forEach(this::addProductView);
	}

	public final void showRefundPics(){
		// The URL field is comma-separated: "a.jpg,b.jpg" gives two images, and trailing empty
		// parts are dropped by String.split.
		refundPics = Stream.of(detail.getRefundPicUrl().split(","))
						.map(ImageVo::fromUrl).collect(Collectors.toList());

		// Three columns share the screen width minus 96dp: with a 1080-pixel screen and 288 pixels
		// from dip2px(96), each cell is (1080 - 288) / 3 = 264 pixels.
		int width = (YYGYConstants.screenWidth - PublicUtil.dip2px(96)) / 3;

		picAdapter = new ImageSelectedItemAdapter(mContext, refundPics, width, true);

		//设置GridView的高度
		int gridViewHeight = picAdapter.getGirdViewHeight(PublicUtil.dip2px(12));
		// The grid height is set to the adapter's result for 12dp spacing before the adapter is
		// attached.
		ViewGroup.LayoutParams lp = gv_refundPic.getLayoutParams();
		lp.height = gridViewHeight;

		gv_refundPic.setAdapter(picAdapter);
	}

	public final void updateStatusIcon(){
		// Switching on a String throws NullPointerException if refundStatus is null. Status "1"
		// gets a 44dp-wide icon, "2" and "3" share a 54dp-wide one, and anything else hides the
		// icon.
		switch (detail.getRefundStatus()){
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

	/**
	 * Receives replies from WebServicePool and, after the base class's handling, acts only on
	 * message 1.
	 */
	public class RefundDetailHandler extends RequestHandler {

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1){
				// The overlay is hidden before showDetail, which may show the error state again.
				loadData.hidden();
				detail = getResponse(msg, ManagerOrderRefundDetailVo.class);

				showDetail();
			}
		}
	}
}
