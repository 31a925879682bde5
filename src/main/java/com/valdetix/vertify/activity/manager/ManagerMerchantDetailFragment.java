/*
 * Shows the full details of one merchant inside a pager fragment and lets users of the allowed
 * type open the edit page. The merchant id is stored in the fragment's arguments and read back in
 * onCreateView, which binds the views and wires the clicks; the load itself starts in initData.
 * MerchantDetailHandler stores the reply in merchantDetail and calls showMerchantInfo, which
 * either sets up a retry or fills the fields and builds qualificationPicUrls for the preview.
 * After an OK result from the edit page the details are reloaded and the fragment stays open.
 */
package com.valdetix.vertify.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.manager.ManagerMerchantDetailVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.RemoteImageView;
import com.valdetix.mcd.widget.photoview.PhotoViewPagerActivity;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 商户详情
 */
public class ManagerMerchantDetailFragment extends ManagerPagerFragment {
	/**
	 * These public fields are written directly by the generated binding class, which needs that
	 * access.
	 */
	@BindView(R.id.tv_merchant_name)
	public TextView tv_merchantName;
	@BindView(R.id.tv_merchant_phone)
	public TextView tv_merchantPhone;
	@BindView(R.id.tv_merchant_region)
	public TextView tv_merchantRegion;
	@BindView(R.id.tv_merchant_address)
	public TextView tv_merchantAddress;
	@BindView(R.id.tv_merchant_identity)
	public TextView tv_merchantIdentity;
	@BindView(R.id.tv_merchant_label)
	public TextView tv_merchantLabel;
	@BindView(R.id.tv_merchant_time)
	public TextView tv_merchantTime;
	@BindView(R.id.tv_merchant_manager)
	public TextView tv_merchantManager;
	@BindView(R.id.iv_merchant_qualification)
	public RemoteImageView iv_merchantQualification;
	@BindView(R.id.tv_merchant_remark)
	public TextView tv_merchantRemark;
	@BindView(R.id.btn_edit)
	public TranslucentButton btn_edit;

	@BindView(R.id.load_data)
	public LoadDataProgress loadData;

	public MerchantDetailHandler requestHandler;
	/**
	 * Holds the last reply; showMerchantInfo reads it and openEditMerchant sends it on, so both
	 * assume a load has finished.
	 */
	public ManagerMerchantDetailVo merchantDetail;

	// 商家ID
	public String merchantId;
	// 资质证明图片
	public ArrayList<String> qualificationPicUrls;

	/**
	 * Needed for re-creation by the fragment manager; the id comes back from the arguments.
	 */
	public ManagerMerchantDetailFragment() {
	}

	/**
	 * 构造函数
	 *
	 * @param merchantId 商家ID
	 */
	public ManagerMerchantDetailFragment(String merchantId) {
		// The id is supplied through this constructor and kept in the arguments for re-creation.
		// It is sent as "id" in the detail request and copied into the detail before editing.
		this.merchantId = merchantId;
		Bundle args = new Bundle();
		args.putString("merchantId", merchantId);
		setArguments(args);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout parameters are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.manager_merchant_detail_fragment, null);
		ButterKnife.bind(this, view);
		// The id is taken from the arguments even when the constructor already set it, so a
		// fragment re-created through the no-argument constructor gets it as well.
		merchantId = requireArguments().getString("merchantId");
		initView();

		return view;
	}

	/**
	 * 初始化页面
	 */
	public final void initView() {
		requestHandler = new MerchantDetailHandler();

		iv_merchantQualification.setOnClickListener(v -> onQualificationClick(v));
		btn_edit.setOnSubmitListener(v -> onEditClick(v));

		// 用户类型不为2时，隐藏编辑按钮
		if (!"2".equals(HQCHApplication.userInfo.getUserType())) {
			// The constant-first comparison means a null user type also hides the button; only
			// type "2" keeps it visible.
			btn_edit.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		// The load starts here rather than in onCreateView, and it relies on the views already
		// being bound there.
		loadMerchantDetail();
	}

	/**
	 * 查看商家资质证明
	 */
	private void onQualificationClick(View v) {
		openPicturePreview();
	}

	/**
	 * 点击编辑按钮，进入商户编辑页
	 */
	private void onEditClick(View v) {
		openEditMerchant();
	}

	/**
	 * 加载商家详情信息
	 */
	public final void loadMerchantDetail() {
		// 显示正在读取数据
		loadData.show();

		Map<String, Object> params = new HashMap<>();
		// This request sends the id under "id", whereas the audit page sends it under
		// "merchantId".
		params.put("id", merchantId);

		// The reply is handled by MerchantDetailHandler, which reacts only to msg.what 1, the same
		// value passed first here.
		WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_MERCHANT_DETAIL, requestHandler, params);
	}

	/**
	 * 显示商家信息
	 */
	public final void showMerchantInfo() {
		// 如果有返回错误，点击提示框重新加载数据
		if (merchantDetail.getRetFlag() != 1) {
			// On a bad flag nothing is filled, and loadMerchantDetail becomes the progress
			// widget's retry action, so tapping the error reloads.
			loadData.showError();
			loadData.setInterfaceRef(this::loadMerchantDetail);
			return;
		}

		tv_merchantName.setText(merchantDetail.getName());
		tv_merchantPhone.setText(merchantDetail.getPhone());
		tv_merchantRegion.setText(merchantDetail.getAddressName());
		tv_merchantAddress.setText(merchantDetail.getAddress());
		// Besides the fields the audit page shows, this view adds identity, label, entry time and
		// manager name.
		tv_merchantIdentity.setText(merchantDetail.getMerchantIdentityName());
		tv_merchantLabel.setText(merchantDetail.getMerchantLabelName());
		tv_merchantTime.setText(merchantDetail.getEnterTime());
		tv_merchantManager.setText(merchantDetail.getManageMemberName());
		tv_merchantRemark.setText(merchantDetail.getRemark());

		// 资质证明
		qualificationPicUrls = Stream.of(merchantDetail.getQualificationsPicUrl().split(","))
				.collect(Collectors.toCollection(ArrayList::new));
		// The thumbnail shows the first entry; the whole comma-split list, say three URLs from
		// "a,b,c", is kept for the pager.
		iv_merchantQualification.setImageUrlCorner(qualificationPicUrls.get(0), PublicUtil.dip2px(12.0F));
	}

	/**
	 * 查看商家资质证明
	 */
	public final void openPicturePreview() {
		Intent intent = new Intent(getContext(), PhotoViewPagerActivity.class);
		intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, qualificationPicUrls);
		// The pager opens at index 0, the picture shown in the thumbnail.
		intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, 0);
		startActivity(intent);
	}

	/**
	 * 跳转到编辑商家页面
	 */
	public final void openEditMerchant() {
		merchantDetail.setId(merchantId);

		Intent intent = new Intent(getContext(), ManagerMerchantEditAct.class);
		// Type "2" sets this call apart from ManagerMerchantAuditAct, which passes "1" to the same
		// page.
		intent.putExtra("type", "2");
		intent.putExtra("merchantInfo", merchantDetail);
		// Calling the fragment's own startActivityForResult routes the reply to this fragment's
		// onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 接收ManagerMerchantEditAct返回的数据，并刷新界面。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 若后退、编辑失败，不刷新数据
		if (resultCode != Activity.RESULT_OK)
			return;

		if (requestCode == 1) {
			// Reloading refreshes the fields with the edited values, while the fragment itself
			// stays open.
			loadMerchantDetail();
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
				// The inner class assigns the fragment's merchantDetail just before
				// showMerchantInfo reads it; hidden() runs first, so the progress state is cleared
				// even when showMerchantInfo then shows the error state.
				merchantDetail = getResponse(msg, ManagerMerchantDetailVo.class);

				showMerchantInfo();
			}
		}
	}

}
