/*
 * Shows one merchant application for review and lets the reviewer pass it through the edit page or
 * reject it. onCreate reads the merchant id from the launching intent, binds the views and calls
 * initView, which wires the clicks and starts loadMerchantDetail. The reply comes back through
 * MerchantDetailHandler, which stores merchantDetail and calls showMerchantInfo. showMerchantInfo
 * either sets up a retry or fills the fields and builds qualificationPicUrls, which
 * openPicturePreview and openEditMerchant later read, so both depend on a finished load. Both
 * follow-up pages are started with request code 1, and an OK result from either one closes this
 * page.
 */
package com.valdetix.vertify.activity.manager;

import android.app.Activity;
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
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.vo.manager.ManagerMerchantDetailVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.RemoteImageView;
import com.valdetix.mcd.widget.photoview.PhotoViewPagerActivity;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 商户审核页
 */
public class ManagerMerchantAuditAct extends AppBaseAct {

	/**
	 * request parameter
	 */
	public static final String PARAMS_KEY_MERCHANT_ID = "merchantId";

	/**
	 * These views are filled by ButterKnife.bind through the generated binding class, which writes
	 * the fields directly, so they cannot be private.
	 */
	@BindView(R.id.tv_merchant_name)
	public TextView tv_merchantName;
	@BindView(R.id.tv_merchant_phone)
	public TextView tv_merchantPhone;
	@BindView(R.id.tv_merchant_region)
	public TextView tv_merchantRegion;
	@BindView(R.id.tv_merchant_address)
	public TextView tv_merchantAddress;
	@BindView(R.id.iv_merchant_qualification)
	public RemoteImageView iv_merchantQualification;
	@BindView(R.id.tv_merchant_remark)
	public TextView tv_merchantRemark;
	@BindView(R.id.ll_btn)
	public LinearLayout ll_btn;
	@BindView(R.id.btn_reject)
	public Button btn_reject;
	@BindView(R.id.btn_pass)
	public Button btn_pass;

	@BindView(R.id.load_data)
	public LoadDataProgress loadData;

	public MerchantDetailHandler requestHandler;

	/**
	 * Id from the launching intent; it is sent in the detail request, passed to the reject page
	 * and copied into merchantDetail before editing.
	 */
	public String merchantId;
	public ManagerMerchantDetailVo merchantDetail;

	// 资质证明图片
	public ArrayList<String> qualificationPicUrls;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_merchant_audit);
		// Binding must come before initView, which touches the bound views, and the id must be
		// read before loading because the request sends it.
		ButterKnife.bind(this);

		merchantId = getIntent().getStringExtra(PARAMS_KEY_MERCHANT_ID);
		initView();
	}

	public final void initView() {
		requestHandler = new MerchantDetailHandler();

		btn_reject.setOnClickListener(v -> onRejectClick(v));
		btn_pass.setOnClickListener(v -> onPassClick(v));
		iv_merchantQualification.setOnClickListener(v -> onQualificationClick(v));
		// Rounds the thumbnail's corners with the same dip2px(12.0F) value that showMerchantInfo
		// passes when it loads the image.
		ImgUtil.clipViewCornerByDp(iv_merchantQualification, PublicUtil.dip2px(12.0F));

		loadMerchantDetail();
	}

	private void onRejectClick(View v) {
		openRejectMerchant();
	}

	private void onPassClick(View v) {
		openEditMerchant();
	}

	private void onQualificationClick(View v) {
		openPicturePreview();
	}

	/**
	 * 显示商家信息
	 */
	public final void showMerchantInfo() {
		// 如果有错误，点击提示框重新加载数据
		if (merchantDetail.getRetFlag() != 1) {
			// On a bad flag the detail fields and buttons are left untouched, and the progress
			// widget gets loadMerchantDetail as its retry action.
			loadData.showError();
			loadData.setInterfaceRef(this::loadMerchantDetail);
			return;
		}

		tv_merchantName.setText(merchantDetail.getName());
		tv_merchantPhone.setText(merchantDetail.getPhone());
		tv_merchantRegion.setText(merchantDetail.getAddressName());
		tv_merchantAddress.setText(merchantDetail.getAddress());
		tv_merchantRemark.setText(merchantDetail.getRemark());

		// 资质证明
		qualificationPicUrls = Stream.of(merchantDetail.getQualificationsPicUrl().split(","))
				.collect(Collectors.toCollection(ArrayList::new));
		// Only the first URL is shown as the thumbnail; the full list, for example two entries
		// from "a.jpg,b.jpg", is kept for the preview pager.
		iv_merchantQualification.setImageUrlCorner(qualificationPicUrls.get(0), PublicUtil.dip2px(12.0F));

		// 审核状态不为1时，隐藏所有审核按钮
		if (!"1".equals(merchantDetail.getAuditStatus())) {
			// The constant-first comparison means a null status also hides the buttons instead of
			// throwing; only "1" keeps them visible.
			ll_btn.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载商家详情信息
	 */
	public final void loadMerchantDetail() {
		// 显示正在读取数据
		loadData.show();

		// 请求参数
		Map<String, Object> params = new HashMap<>();
		params.put(PARAMS_KEY_MERCHANT_ID, merchantId);

		// The reply arrives on requestHandler, whose handleMessage acts only when msg.what equals
		// the same 1 passed here.
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_VERIFY_MERCHANT_APPLY, requestHandler, params);
	}

	/**
	 * 查看商家资质证明
	 */
	public final void openPicturePreview() {
		Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
		intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, qualificationPicUrls);
		// The preview opens at index 0, the picture already shown in the thumbnail.
		intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, 0);
		startActivity(intent);
	}

	/**
	 * 跳转到编辑商家、审核通过页面
	 */
	public final void openEditMerchant() {
		// The detail from the server is given the id from the intent before it is sent, so the
		// edit page receives the id inside merchantInfo.
		merchantDetail.setId(merchantId);

		Intent intent = new Intent(mContext, ManagerMerchantEditAct.class);
		// Type "1" is used here; ManagerMerchantDetailFragment opens the same page with "2".
		intent.putExtra("type", "1");
		intent.putExtra("merchantInfo", merchantDetail);
		// Using request code 1 here and in openRejectMerchant lets onActivityResult treat an OK
		// result from either page the same way.
		startActivityForResult(intent, 1);
	}

	/**
	 * 跳转到拒绝商户申请页面
	 */
	public final void openRejectMerchant() {
		Intent intent = new Intent(mContext, ManagerMerchantAuditRejectAct.class);
		intent.putExtra(PARAMS_KEY_MERCHANT_ID, merchantId);
		startActivityForResult(intent, 1);
	}

	/**
	 * 接收ManagerMerchantEditAct、ManagerMerchantAuditRejectAct返回的结果，成功时关闭本页面。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 若后退、编辑失败，不做处理
		if (resultCode != Activity.RESULT_OK)
			return;

		if (requestCode == 1) {
			// Closing here takes the user back to the launching page once either follow-up page
			// has reported RESULT_OK.
			ManagerMerchantAuditAct.this.finish();
		}
	}


	/**
	 * 处理商家详情信息的请求结果
	 */
	public class MerchantDetailHandler extends RequestHandler {

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);

			// 将返回结果转换成对象
			if (msg.what == 1) {
				loadData.hidden();
				// As an inner class the handler writes the activity's merchantDetail directly, and
				// showMerchantInfo reads it right after. hidden() runs first, so the progress
				// state is cleared even when showMerchantInfo then switches to the error state.
				merchantDetail = getResponse(msg, ManagerMerchantDetailVo.class);

				showMerchantInfo();
			}
		}
	}

}
