/*
 * Edits the signed-in user's nickname and head image and uploads them. initView fills in the
 * current name and builds a one-row image grid from the stored head-face URL. Picking an image
 * opens MultiImageSelectorActivity, and the result comes back in onActivityResult, which adds it
 * to selectedImages. submitInfo checks the input, keeps the trimmed nickname in nickName and posts
 * it with any new image files as request 1. MemberInfoHandler uses the reply to update the shared
 * userInfo, broadcast the change and close the screen.
 */
package com.valdetix.vertify.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.member.MemberUserInfoVo;
import com.valdetix.mcd.widget.imgpicker.ImageSelectedItemAdapter;
import com.valdetix.mcd.widget.imgpicker.ImageVo;
import com.valdetix.mcd.widget.imgpicker.MultiImageSelectorActivity;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.HttpUploadFileRequestPool;
import com.valdetix.vertify.network.request.RequestHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 修改个人信息
 *
 */
public class MemberInfoSettingAct extends AppBaseAct {

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;

	@BindView(R.id.gv_head_face)
	public GridView gv_headFace;				// 头像
	@BindView(R.id.et_user_name)
	public EditText et_userName;				// 昵称
	@BindView(R.id.btn_save)
	public TranslucentButton btn_save;			// 保存

	/**
	 * Request code for the image picker; onActivityResult acts on this code only.
	 */
	public static final int REQUEST_CODE_IMAGE	= 0x01;
	public ImageSelectedItemAdapter imageAdapter;
	/**
	 * Images shown in the grid: the current head face built from its URL, or images returned by
	 * the picker.
	 */
	public List<ImageVo> selectedImages;
	public MemberInfoHandler requestHandler;
	/**
	 * Nickname as submitted, kept so the reply handler stores the same value that was sent.
	 */
	public String nickName;

	private void onBackClick(View v) {
		finish();
	}

	private void onSaveClick(View v) {
		submitInfo();
	}

	public final void submitInfo() {
		// 检测头像
		if (ListUtil.isEmpty(selectedImages) && StringUtil.isNull(HQCHApplication.userInfo.getUserHeadFace())) {
			PublicUtil.initToast(mContext, "请上传头像");
			return;
		}
		// 检测昵称
		nickName = et_userName.getText().toString().trim();
		if (StringUtil.isNull(nickName)) {
			PublicUtil.initToast(mContext, "请填写昵称");
			return;
		}

		loadDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("nickName", nickName);

		// Only images of type 2 are uploaded, keyed by file path. With no match the map is empty
		// and only nickName is sent; two entries sharing a path would make Collectors.toMap throw.
		Map<String, File> files = ListUtil.isNotEmpty(selectedImages) ?
				selectedImages.stream().filter(vo -> vo.getImgType() == 2)
						.collect(Collectors.toMap(k -> k.getFilePath(), v -> new File(v.getFilePath() ))) : new HashMap<>() ;

		HttpUploadFileRequestPool.doRequest(1, InterfaceConstant.UPDATE_USER_BASE_INFO, requestHandler, params, files);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed picker result leaves the grid unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CODE_IMAGE) {// 从系统相册获取
			loadDialog.show();
			// saveSelectSDImage reads the picked images from data into selectedImages before the
			// grid is refreshed.
			saveSelectSDImage(data, selectedImages);

			loadDialog.dismiss();
			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.member_info_setting);
		ButterKnife.bind(this);

		initView();
	}

	public final void initImageGrid() {
		selectedImages = new ArrayList<>();
		if (StringUtil.isNotNull(HQCHApplication.userInfo.getUserHeadFace())) {
			// Replaces the empty list with a single entry built from the stored head-face URL.
			selectedImages = Stream.of(HQCHApplication.userInfo.getUserHeadFace()).map(ImageVo::fromUrl).collect(Collectors.toList());
		}
		// Cell size is a third of the screen width minus 96dp. For a screen 1080 px wide where
		// dip2px(96) gives 288, this is (1080 - 288) / 3 = 264 px.
		int imageMargin = YYGYConstants.screenWidth - PublicUtil.dip2px(96);
		int length = imageMargin / 3;

		imageAdapter = new ImageSelectedItemAdapter(mContext, selectedImages, length, 1);
		// The grid is one cell high, so it shows a single row.
		gv_headFace.getLayoutParams().height = length;
		gv_headFace.setAdapter(imageAdapter);
		imageAdapter.setOnImageItemClickListener(new ImageSelectedItemAdapter.OnImageItemClickListener() {
			@Override
			public void onDelete(int position) {
				// Removes the entry from the list that submitInfo checks, then refreshes the grid.
				selectedImages.remove(position);
				imageAdapter.notifyDataSetChanged();
			}

			@Override
			public void onSelect() {
				// 选择图片
				Intent selectFileIntent = new Intent(mContext, MultiImageSelectorActivity.class);
				// 最大可选中数量
				selectFileIntent.putExtra("max_select_count", 1);
				// 选择模式
				selectFileIntent.putExtra("select_count_mode", 0);
				// The picker allows one image, and its result comes back to onActivityResult under
				// REQUEST_CODE_IMAGE.
				startActivityForResult(selectFileIntent, REQUEST_CODE_IMAGE);
			}
		});
	}

	public final void initView() {

		// ************* 各种监听 ************* //
		requestHandler = new MemberInfoHandler();
		// The handler and loading dialog are created before any listener can start a request.
		loadDialog = createLoadingDialog(R.string.loaddata);

		navigationBar.setLeftButtonClickListener(this::onBackClick);
		btn_save.setOnSubmitListener(this::onSaveClick);

		et_userName.setText(HQCHApplication.userInfo.getUserName());
		initImageGrid();
	}

	public class MemberInfoHandler extends RequestHandler {

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			// 1 matches the request code passed in submitInfo.
			if (msg.what == 1) {
				loadDialog.dismiss();
				MemberUserInfoVo	info = getResponse(msg, MemberUserInfoVo.class);
				if (info.getRetFlag() != 1) {
					PublicUtil.initToast(mContext, info.getRetMsg());
					return;
				}
				// On success the stored name becomes nickName. The head face changes only if the
				// server returned a non-empty picture URL.
				HQCHApplication.userInfo.updateUserName(nickName);
				// 返回了头像地址时更新头像
				if (StringUtil.isNotNull(info.getUserPic())) {
					HQCHApplication.userInfo.updateUserHeadFace(info.getUserPic());
				}
				// A broadcast with action com.valdetix.app.setting lets registered receivers
				// refresh the profile before this screen closes.
				Intent intent = new Intent("com.valdetix.app.setting");
				sendBroadcast(intent);
				PublicUtil.initToast(mContext, "保存成功");
				finish();
			}
		}
	}
}
