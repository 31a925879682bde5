/*
 * Lets the user pick up to three payment certificate images for one order and upload them. The
 * order id comes from the orderId extra; picker results go into imageList, which the grid adapter,
 * the select and delete callbacks and the submit step all share. Submitting sends the order id as
 * text and every image whose imgType is 2 as a file; on a success reply the screen returns
 * RESULT_OK and closes, which makes the order list reload.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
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

public class PurchaseOrderPayCertificateAct extends AppBaseAct {
    
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.gv_pay_pic)
    public GridView gv_payPic;
    @BindView(R.id.btn_save)
    public TranslucentButton btn_save;

    public UploadResultHandler handler;

    public String orderId;

    /**
     * Passed to the image picker as max_select_count, capping the selection at three.
     */
    public int maxSelectCount = 3;
    public List<ImageVo> imageList;
    public ImageSelectedItemAdapter imageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_order_pay_certificate);
        ButterKnife.bind(this);
        // Used only as the orderId text field of the upload.
        orderId = getIntent().getStringExtra("orderId");
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Passes the picker result and imageList to saveSelectSDImage, then redraws the
                // grid from the updated list.
                loadDialog.show();
                saveSelectSDImage(data, imageList);
                loadDialog.dismiss();
                imageAdapter.notifyDataSetChanged();
                break;
        }
    }

    public final void initViews() {
        handler = new UploadResultHandler();
        imageList = new ArrayList<>();
        loadDialog = createLoadingDialog(R.string.loaddata);
        navigationBar.setLeftButtonClickListener(this::onBackClick);
        btn_save.setOnSubmitListener(this::onSubmitClick);
        initImageGrid();
    }
    
    /**
     * 初始化图片控件
     */
    public final void initImageGrid() {
        // Replaces the list made in initViews, so the adapter and the callbacks below all share
        // this instance.
        imageList = new ArrayList<>();
        // Three cells share the screen width minus a 96 dp margin; if screenWidth is 1080 and
        // dip2px(96.0F) returns 288, each cell is (1080 - 288) / 3 = 264 px, and the grid height
        // is set to that one row.
        final int imageWidth = (YYGYConstants.screenWidth - PublicUtil.dip2px(96.0F)) / 3; 
        imageAdapter = new ImageSelectedItemAdapter(mContext, imageList, imageWidth, 3);
        gv_payPic.getLayoutParams().height = imageWidth;
        gv_payPic.setAdapter(imageAdapter);
        imageAdapter.setOnImageItemClickListener(new ImageSelectedItemAdapter.OnImageItemClickListener() {
            @Override
            public void onSelect() {
                // Passes the original paths already chosen as default_list so the picker opens
                // with them preselected; entries without an original path are left out.
                final ArrayList<String> selectImgList = (ArrayList<String>) imageList.stream()
                        .filter(imageVo -> StringUtil.isNotNull(imageVo.getOriFilePath()))
                        .map(ImageVo::getOriFilePath)
                        .collect(Collectors.toCollection(ArrayList::new));
                final Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", maxSelectCount);
                intent.putExtra("default_list", selectImgList);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDelete(int position) {
                // Removes by adapter position, so positions must match imageList order.
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 返回点击
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 提交点击
     */
    private void onSubmitClick(View view) {
        submitPayCertificate();
    }

    /**
     * 提交图片信息
     */
    public final void submitPayCertificate() {
        // An empty list stops the upload with a toast before the loading dialog is shown.
        if (ListUtil.isEmpty(imageList)) {
            PublicUtil.initToast(mContext, "请上传1-3张付款凭证");
            return;
        }
        loadDialog.show();
        final Map<String, String> textMap = new HashMap<>();
        textMap.put("orderId", orderId);
        // Only imgType 2 entries are uploaded; each file is keyed by its own path.
        final Map<String, File> fileMap = imageList.stream()
                .filter(vo -> vo.getImgType() == 2)
                .collect(Collectors.toMap(ImageVo::getFilePath, vo -> new File(vo.getFilePath())));
        HttpUploadFileRequestPool.doRequest(1, InterfaceConstant.PURCHASE_SUBMIT_PAY_RESULT_PIC, handler, textMap, fileMap);
    }
    
    public class UploadResultHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Dismissed first, so the dialog closes whether the reply is a success or a
                // failure.
                loadDialog.dismiss();
                final BaseVo baseVo = getResponse(msg, BaseVo.class);
                // On failure the screen stays open with the server message, so the user can change
                // images and submit again.
                if (baseVo.getRetFlag() != 1) {
                    PublicUtil.initToast(mContext, baseVo.getRetMsg());
                    return;
                }
                PublicUtil.initToast(mContext, "上传成功");
                // RESULT_OK tells PurchaseOrderListAct to reload from page 1.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
