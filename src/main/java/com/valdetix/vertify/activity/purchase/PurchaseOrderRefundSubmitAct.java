/*
 * Builds the screen for asking a refund on a purchase order: it loads the order's refundable
 * products, lets the user pick a refund quantity for each, and sends the choices with a remark and
 * photos as a multipart upload. onCreate reads the order id and calls initViews, which starts
 * request 1. SubmitResponseHandler gets that reply and calls showProductList, which builds the
 * list, header, footer and image grid on the first successful reply only. Submitting starts
 * request 2, whose reply opens the refund detail screen. Photo picking goes out through
 * MultiImageSelectorActivity and comes back in onActivityResult with request code 1.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.jsonparse.JsonParserUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchaseOrderApplyRefundInfoVo;
import com.valdetix.mcd.vo.purchase.PurchaseOrderProductItemVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.imgpicker.ImageSelectedItemAdapter;
import com.valdetix.mcd.widget.imgpicker.ImageVo;
import com.valdetix.mcd.widget.imgpicker.MultiImageSelectorActivity;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseOrderProductListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.HttpUploadFileRequestPool;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PurchaseOrderRefundSubmitAct extends AppBaseAct {

    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;

    @BindView(R.id.btn_submit)
    public Button btn_submit;

    @BindView(R.id.ll_product_list)
    public ListView ll_productList;

    @BindView(R.id.rl_ordering)
    public RelativeLayout rl_ordering;

    @BindView(R.id.tv_refund_count)
    public TextView tv_refundCount;

    /**
     * Gets replies for both requests; msg.what is the request code given to doRequest (1 for
     * loading refund info, 2 for submit).
     */
    public SubmitResponseHandler responseHandler;

    /**
     * Null until the first reply arrives; its product list is the same list the adapter shows, so
     * editing an item's refund count changes what the list displays.
     */
    public PurchaseOrderApplyRefundInfoVo refundInfo;
    public PurchaseOrderProductListAdapter productAdapter;

    public String orderId;

    public SubmitHeaderView headerView;
    public SubmitFooterView footerView;

    /**
     * Sum of all refund counts, kept up to date by updateRefundCount.
     */
    public int refundTotal;

    /**
     * Largest number of photos the picker may return, passed both to the grid adapter and to the
     * picker intent.
     */
    public int maxSelectCount = 9;
    /**
     * Stays null until initImagePicker runs after a successful load; the adapter holds this same
     * list, so adding or removing items needs only a notify.
     */
    public List<ImageVo> images;
    public ImageSelectedItemAdapter imageAdapter;

    public class SubmitFooterView extends LinearLayout {

        public GridView picGrid;
        public EditText remarkInput;

        public SubmitFooterView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.purchase_order_refund_submit_footer, this);
            picGrid = (GridView) findViewById(R.id.gv_refund_pic);
            remarkInput = (EditText) findViewById(R.id.et_remark);
        }
    }

    public class SubmitHeaderView extends LinearLayout {
        public SubmitHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.purchase_order_refund_submit_header, this);
        }
    }

    public class SubmitResponseHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadData.hidden();
                    refundInfo = getResponse(msg, PurchaseOrderApplyRefundInfoVo.class);
                    showProductList();
                    break;
                case 2:
                    // A submit reply closes the dialog opened in submitRefund before the result is
                    // checked, so it closes on failure too.
                    loadDialog.dismiss();
                    final BaseVo result = getResponse(msg, BaseVo.class);
                    if (result.getRetFlag() != 1) {
                        PublicUtil.initToast(mContext, result.getRetMsg());
                        break;
                    }

                    // On success the detail screen opens for the same order, RESULT_OK goes back
                    // to the caller, and this screen closes.
                    Intent intent = new Intent(mContext, PurchaseOrderRefundDetailAct.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);

                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSubmitClick(View v) {
        submitRefund();
    }

    /**
     * Retry path for the error view: shows the progress again and repeats request 1.
     */
    private void reloadData() {
        loadData.show();
        requestRefundInfo();
    }

    public final void initViews() {
        // The handler has to exist before requestRefundInfo passes it to the request pool.
        responseHandler = new SubmitResponseHandler();
        loadDialog = createLoadingDialog(R.string.loaddata);

        navigationBar.setLeftButtonClickListener(v -> onBackClick(v));
        btn_submit.setOnClickListener(v -> onSubmitClick(v));

        loadData.show();
        requestRefundInfo();
    }

    public final void updateRefundCount() {
        refundTotal = refundInfo.getProductList().stream().mapToInt(vo -> FunctionPublic.str2int(vo.getRefundNum())).sum();
        tv_refundCount.setText(String.valueOf(refundTotal));
    }

    public final void showProductList() {
        // A failed reply shows the error view with a retry callback and leaves the list hidden.
        if (refundInfo.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(() -> {
                reloadData();
            });
            return;
        }
        rl_ordering.setVisibility(View.VISIBLE);

        // Once the adapter exists, a later reply only refreshes the rows, so header, footer and
        // picker are never added twice.
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
            return;
        }

        // Header and footer are added before setAdapter, which ListView needs on older platform
        // versions; false makes them unselectable.
        headerView = new SubmitHeaderView(this);
        ll_productList.addHeaderView(headerView, null, false);

        footerView = new SubmitFooterView(this);
        ll_productList.addFooterView(footerView, null, false);

        initImagePicker();

        // Every count starts at 0, so nothing is refunded until the user presses add.
        refundInfo.getProductList().forEach(vo -> vo.setRefundNum("0"));

        productAdapter = new PurchaseOrderProductListAdapter(this, refundInfo.getProductList(), 2);
        ll_productList.setAdapter(productAdapter);
        productAdapter.setOnRefundOrderProductItemListener(new PurchaseOrderProductListAdapter.OnRefundOrderProductItemListener() {
            @Override
            public void onAdd(int position) {
                PurchaseOrderProductItemVo vo = refundInfo.getProductList().get(position);
                // Capped at the item's bottle count: with refundNum "2" and bottleNum "2", 3 > 2
                // and the tap does nothing.
                int refundCount = FunctionPublic.str2int(vo.getRefundNum()) + 1;
                if (refundCount > FunctionPublic.str2int(vo.getBottleNum())) {
                    return;
                }

                vo.setRefundNum(String.valueOf(refundCount));
                productAdapter.notifyDataSetChanged();
                updateRefundCount();
            }

            @Override
            public void onMinus(int position) {
                PurchaseOrderProductItemVo vo = refundInfo.getProductList().get(position);
                // Floored at zero, so minus on a count of 0 is ignored.
                int refundCount = FunctionPublic.str2int(vo.getRefundNum()) - 1;
                if (refundCount < 0) {
                    return;
                }

                vo.setRefundNum(String.valueOf(refundCount));
                productAdapter.notifyDataSetChanged();
                updateRefundCount();
            }
        });

    }

    public final void submitRefund() {
        // Both a photo and a non-blank remark must be present before anything is sent.
        if (ListUtil.isEmpty(images)) {
            PublicUtil.initToast(mContext, "请上传张图片");
            return;
        }

        if (StringUtil.isNull(footerView.remarkInput.getText().toString().trim())) {
            PublicUtil.initToast(mContext, "请填写申请说明");
            return;
        }

        // Only items with a positive count go into the JSON; with counts 0, 2, 1 the payload holds
        // the second and third items.
        List<PurchaseOrderProductItemVo> productList = refundInfo.getProductList()
                .stream().filter(vo -> FunctionPublic.str2int(vo.getRefundNum()) > 0).collect(Collectors.toList());

        loadDialog.show();

        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("remark", footerView.remarkInput.getText().toString().trim());
        param.put("productList", JsonParserUtil.toJson(productList));

        // Only images with type 2 are uploaded, each keyed by its own path; two entries with the
        // same path make Collectors.toMap throw IllegalStateException.
        Map<String, File> files = images.stream().filter(vo -> vo.getImgType() == 2).collect(Collectors.toMap(vo -> vo.getFilePath(), vo -> new File(vo.getFilePath())));

        HttpUploadFileRequestPool.doRequest(2, InterfaceConstant.PURCHASE_SUBMIT_ORDER_APPLY_REFUND, responseHandler, param, files);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 matches the startActivityForResult call in onSelect; the picked images
        // are added to the shared list, then the grid height is recomputed for the new row count
        // with 12dp spacing.
        switch (requestCode) {
            case 1:
                loadDialog.show();
                saveSelectSDImage(data, images);
                loadDialog.dismiss();
                footerView.picGrid.getLayoutParams().height = imageAdapter.getGirdViewHeight(PublicUtil.dip2px(12.0F));
                imageAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_order_refund_submit);
        ButterKnife.bind(this);

        // Read before initViews because requestRefundInfo sends this id.
        orderId = getIntent().getStringExtra("orderId");

        initViews();
    }

    public final void requestRefundInfo() {
        final Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_ORDER_APPLY_REFUND_INFO, responseHandler, param);
    }

    public final void initImagePicker() {
        images = new ArrayList<>();

        // Three columns fill the screen width minus 96dp; on a 1080px screen at density 3, (1080 -
        // 288) / 3 = 264px per cell, and the grid starts one cell high.
        int itemWidth = (YYGYConstants.screenWidth - PublicUtil.dip2px(96.0F)) / 3;
        imageAdapter = new ImageSelectedItemAdapter(mContext, images, itemWidth, maxSelectCount);

        footerView.picGrid.getLayoutParams().height = itemWidth;
        footerView.picGrid.setAdapter(imageAdapter);

        imageAdapter.setOnImageItemClickListener(new ImageSelectedItemAdapter.OnImageItemClickListener() {
            @Override
            public void onDelete(int position) {
                // After a delete the grid height is recomputed in the same way as after picking,
                // so the grid shrinks when a row empties.
                images.remove(position);
                footerView.picGrid.getLayoutParams().height = imageAdapter.getGirdViewHeight(PublicUtil.dip2px(12.0F));
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelect() {
                // Only images that have an original path go back to the picker as already
                // selected, so it can show them as checked.
                ArrayList<String> selectedPics = images.stream().filter(vo -> StringUtil.isNotNull(vo.getOriFilePath()))
                        .map(vo -> vo.getOriFilePath()).collect(Collectors.toCollection(ArrayList::new));

                Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", maxSelectCount);
                intent.putExtra("default_list", selectedPics);
                startActivityForResult(intent, 1);
            }
        });
    }
}
