/*
 * Edits an existing merchant or creates a new one, then sends the form to the server as a
 * multipart upload. onCreate reads an operation type and an optional serialized merchant from the
 * intent. setupViews wires the listeners, fills the form through initMerchantData and builds the
 * image grid in initImages. The merchant object is the shared working copy: the four picker
 * dialogs write chosen ids and names into it, and submit copies the text fields into it, validates
 * it and posts it with request id 1. MerchantSaveHandler receives that response and, on success,
 * broadcasts an update, returns RESULT_OK and closes the screen.
 */
package com.valdetix.vertify.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.AlignRightTextFocusChangeListener;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.manager.ManagerMerchantDetailVo;
import com.valdetix.mcd.widget.dialog.SelectEmpDialog;
import com.valdetix.mcd.widget.dialog.SelectMerchantIdentityDialog;
import com.valdetix.mcd.widget.dialog.SelectMerchantLabelDialog;
import com.valdetix.mcd.widget.dialog.SelectRegionDialog;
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

public class ManagerMerchantEditAct extends AppBaseAct {
    /**
     * Intent extra keys read in onCreate; a caller must pass the type string and a serializable
     * ManagerMerchantDetailVo under these exact keys.
     */
    public static final String PARAMS_KEY_TYPE = "type";
    public static final String PARAMS_KEY_MERCHANT_INFO = "merchantInfo";

    /**
     * Raw type string from the intent. "3" makes initMerchantData start from an empty merchant,
     * and "2" selects the edit title and edit success toast. Any other value uses the add wording
     * but still needs a merchant passed in.
     */
    public String operationType;
    public MerchantSaveHandler saveHandler;

    /**
     * One listener instance is shared by the title, phone and address fields.
     */
    public AlignRightTextFocusChangeListener alignRightListener;

    @BindView(R.id.et_merchant_title)
    public EditText et_merchantTitle;
    @BindView(R.id.et_merchant_phone)
    public EditText et_merchantPhone;
    @BindView(R.id.ll_merchant_region)
    public LinearLayout ll_merchantRegion;
    @BindView(R.id.tv_merchant_region)
    public TextView tv_merchantRegion;
    @BindView(R.id.et_merchant_address)
    public EditText et_merchantAddress;
    @BindView(R.id.ll_merchant_identity)
    public LinearLayout ll_merchantIdentity;
    @BindView(R.id.tv_merchant_identity)
    public TextView tv_merchantIdentity;
    @BindView(R.id.ll_merchant_label)
    public LinearLayout ll_merchantLabel;
    @BindView(R.id.tv_merchant_label)
    public TextView tv_merchantLabel;
    @BindView(R.id.ll_merchant_manager)
    public LinearLayout ll_merchantManager;
    @BindView(R.id.tv_merchant_manager)
    public TextView tv_merchantManager;
    @BindView(R.id.gv_merchant_qualification)
    public GridView gv_merchantQualification;
    @BindView(R.id.et_merchant_remark)
    public EditText et_merchantRemark;
    @BindView(R.id.btn_save)
    public TranslucentButton btn_save;
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;

    /**
     * Images shown in the qualification grid. The list is seeded from the merchant's
     * comma-separated URL string, grown by the picker result and shrunk by delete. The adapter
     * works on this same list, so each change must be followed by notifyDataSetChanged.
     */
    public List<ImageVo> qualificationImages;
    public ImageSelectedItemAdapter imageAdapter;

    /**
     * Each dialog is created lazily on its first open and reused afterwards. Its starting
     * selection is therefore taken from the merchant as it was at that first open. onDestroy
     * dismisses them and clears the fields.
     */
    public SelectRegionDialog regionDialog;
    public SelectMerchantIdentityDialog identityDialog;
    public SelectMerchantLabelDialog labelDialog;
    public SelectEmpDialog empDialog;

    /**
     * Working copy of the merchant: the pickers and submit write into it, and submit reads every
     * request parameter from it.
     */
    public ManagerMerchantDetailVo merchant;

    public class MerchantSaveHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Matches the request id 1 that submit passes to the upload pool.
                case 1:
                    // Dismissed before the result check, so the loading dialog closes on both
                    // success and failure.
                    loadDialog.dismiss();
                    BaseVo vo = getResponse(msg, BaseVo.class);
                    if (vo.getRetFlag() == 1) {
                        PublicUtil.initToast(mContext, "2".equals(operationType) ? "编辑成功" : "新增成功");
                        // Broadcasts this action so any registered receiver can refresh, then
                        // reports RESULT_OK to the caller and closes the screen; on failure the
                        // form stays open with the server's message.
                        Intent intent = new Intent("com.valdetix.app.merchant.update");
                        sendBroadcast(intent);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        PublicUtil.initToast(mContext, vo.getRetMsg());
                    }
                    break;
            }
        }
    }

    /**
     * Click relays registered in setupViews; each one only opens the matching picker.
     */
    private void onRegionClick(View view) {
        showRegionDialog();
    }

    private void onIdentityClick(View view) {
        showIdentityDialog();
    }

    private void onLabelClick(View view) {
        showLabelDialog();
    }

    private void onManagerClick(View view) {
        showManagerDialog();
    }

    /**
     * On confirm, the chosen ids and names are stored on merchant and the names are shown. submit
     * later checks only the ids, with StringUtil.isZero.
     */
    public final void showManagerDialog() {
        if (empDialog == null) {
            empDialog = new SelectEmpDialog(mContext, R.style.bottom_dialog, merchant.getManageMemberIds());
            empDialog.setOnSelectSureListener(new SelectEmpDialog.OnSelectSureListener() {
                @Override
                public void onSure(String ids, String names) {
                    merchant.setManageMemberIds(ids);
                    merchant.setManageMemberName(names);
                    tv_merchantManager.setText(merchant.getManageMemberName());
                }
            });
        }
        empDialog.show();
    }

    public final void showIdentityDialog() {
        if (identityDialog == null) {
            // The current identity id is handed to the dialog only here, when it is built.
            identityDialog = new SelectMerchantIdentityDialog(mContext, R.style.bottom_dialog, false, merchant.getMerchantIdentityId());
            identityDialog.setOnPickerSureListener(new SelectMerchantIdentityDialog.OnPickerSureListener() {
                @Override
                public void onSure(String id, String name) {
                    merchant.setMerchantIdentityId(id);
                    merchant.setMerchantIdentityName(name);
                    tv_merchantIdentity.setText(merchant.getMerchantIdentityName());
                }
            });
        }
        identityDialog.show();
    }

    public final void showLabelDialog() {
        if (labelDialog == null) {
            labelDialog = new SelectMerchantLabelDialog(mContext, R.style.bottom_dialog, false, merchant.getMerchantLabelId());
            labelDialog.setOnSelectSureListener(new SelectMerchantLabelDialog.OnSelectSureListener() {
                @Override
                public void onSure(String id, String name) {
                    merchant.setMerchantLabelId(id);
                    merchant.setMerchantLabelName(name);
                    tv_merchantLabel.setText(merchant.getMerchantLabelName());
                }
            });
        }
        labelDialog.show();
    }

    public final void showRegionDialog() {
        if (regionDialog == null) {
            regionDialog = new SelectRegionDialog(mContext, R.style.bottom_dialog);
            regionDialog.setOnRegionPickerSureListener(new SelectRegionDialog.OnRegionPickerSureListener() {
                @Override
                public void onSureClick(String name, String provinceId, String cityId, String areaId) {
                    merchant.setAddressName(name);
                    merchant.setProvinceId(provinceId);
                    merchant.setCityId(cityId);
                    merchant.setAreaId(areaId);
                    tv_merchantRegion.setText(merchant.getAddressName());
                }
            });
            // The stored province, city and area are preselected only when an area id is already
            // set, as for an edited merchant; otherwise no preselection is given from here.
            if (StringUtil.isNotZero(merchant.getAreaId())) {
                regionDialog.setRegionSelectedData(merchant.getProvinceId(), merchant.getCityId(), merchant.getAreaId());
            }
        }
        regionDialog.show();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * Validates in form order and stops at the first missing value with a toast, so no request is
     * sent until every check passes. Text fields are trimmed and copied into merchant before their
     * own check, so values from a failed attempt stay on the object.
     */
    public final void submit() {
        merchant.setName(et_merchantTitle.getText().toString().trim());
        if (StringUtil.isNull(merchant.getName())) {
            PublicUtil.initToast(mContext, "请填写商户名称");
            return;
        }

        merchant.setPhone(et_merchantPhone.getText().toString().trim());
        if (StringUtil.isNull(merchant.getPhone())) {
            PublicUtil.initToast(mContext, "请填写商户手机号码");
            return;
        }

        // Region, identity, label and manager are set only through the pickers, so these checks
        // read merchant rather than a view.
        if (StringUtil.isZero(merchant.getAreaId())) {
            PublicUtil.initToast(mContext, "请选择商户地区");
            return;
        }

        merchant.setAddress(et_merchantAddress.getText().toString().trim());
        if (StringUtil.isNull(merchant.getAddress())) {
            PublicUtil.initToast(mContext, "请填写商户详细地址");
            return;
        }

        if (StringUtil.isZero(merchant.getMerchantIdentityId())) {
            PublicUtil.initToast(mContext, "请选择商户身份");
            return;
        }

        if (StringUtil.isZero(merchant.getMerchantLabelId())) {
            PublicUtil.initToast(mContext, "请选择商户标签");
            return;
        }

        if (StringUtil.isZero(merchant.getManageMemberIds())) {
            PublicUtil.initToast(mContext, "请选择对接商务");
            return;
        }

        // Passes when the merchant already has a stored picture URL string, or when the grid list
        // holds at least one image.
        if (StringUtil.isNull(merchant.getQualificationsPicUrl()) && ListUtil.isEmpty(qualificationImages)) {
            PublicUtil.initToast(mContext, "请上传营业执照");
            return;
        }

        merchant.setRemark(et_merchantRemark.getText().toString().trim());
        if (StringUtil.isNull(merchant.getRemark())) {
            PublicUtil.initToast(mContext, "请填写备注");
            return;
        }

        // Form values are sent as string parameters. merchantId is the empty string for a new
        // merchant, as set in initMerchantData.
        Map<String, String> params = new HashMap<>();
        params.put("type", operationType);
        params.put("merchantId", merchant.getId());
        params.put("name", merchant.getName());
        params.put("phone", merchant.getPhone());
        params.put("provinceId", merchant.getProvinceId());
        params.put("cityId", merchant.getCityId());
        params.put("areaId", merchant.getAreaId());
        params.put("address", merchant.getAddress());
        params.put("merchantIdentityId", merchant.getMerchantIdentityId());
        params.put("merchantLabelId", merchant.getMerchantLabelId());
        params.put("manageMemberIds", merchant.getManageMemberIds());
        params.put("remark", merchant.getRemark());

        Map<String, File> files = new HashMap<>();

        // Only images whose type is 2 become upload files, each keyed by its own path; for a
        // picked file at path p the entry is p -> new File(p). When the list is empty, an empty
        // map is sent.
        if (ListUtil.isNotEmpty(qualificationImages)) {
            files = qualificationImages.stream().filter(vo -> vo.getImgType() == 2).collect(Collectors.toMap(ImageVo::getFilePath, vo -> new File(vo.getFilePath())));
        }

        // The loading dialog stays up until MerchantSaveHandler dismisses it.
        loadDialog.show();
        HttpUploadFileRequestPool.doRequest(1, InterfaceConstant.MANAGER_UPDATE_MERCHANT_INFO, saveHandler, params, files);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 is the one onSelect uses to open the picker. The inherited
        // saveSelectSDImage receives the result together with the grid list, and the adapter is
        // then refreshed so the grid shows what changed.
        if (requestCode == 1) {
            loadDialog.show();
            saveSelectSDImage(data, qualificationImages);
            loadDialog.dismiss();
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_merchant_edit);
        ButterKnife.bind(this);

        operationType = getIntent().getStringExtra(ManagerMerchantEditAct.PARAMS_KEY_TYPE);
        merchant = (ManagerMerchantDetailVo) getIntent().getSerializableExtra(ManagerMerchantEditAct.PARAMS_KEY_MERCHANT_INFO);
        setupViews();
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void setupViews() {
        // The handler and the loading dialog are created here, before any listener can trigger
        // submit or the picker.
        saveHandler = new MerchantSaveHandler();
        loadDialog = createLoadingDialog(R.string.loaddata);
        navigationBar.setTitleAndLeftButtonClickListener("2".equals(operationType) ? "编辑商户" : "新增商户", v -> onBackClick(v));
        btn_save.setOnSubmitListener(v -> onSubmitClick(v));
        ll_merchantRegion.setOnClickListener(v -> onRegionClick(v));
        ll_merchantIdentity.setOnClickListener(v -> onIdentityClick(v));
        ll_merchantLabel.setOnClickListener(v -> onLabelClick(v));
        ll_merchantManager.setOnClickListener(v -> onManagerClick(v));

        alignRightListener = new AlignRightTextFocusChangeListener();
        et_merchantTitle.setOnFocusChangeListener(alignRightListener);
        et_merchantPhone.setOnFocusChangeListener(alignRightListener);
        et_merchantAddress.setOnFocusChangeListener(alignRightListener);
        // Runs before initImages because, for type "3", it creates the merchant that initImages
        // reads.
        initMerchantData();
        // The activity is already finishing when no merchant was passed in
        if (merchant == null) {
            return;
        }
        initImages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (regionDialog != null) {
            regionDialog.dismiss();
            regionDialog = null;
        }

        if (empDialog != null) {
            empDialog.dismiss();
            empDialog = null;
        }

        if (identityDialog != null) {
            identityDialog.dismiss();
            identityDialog = null;
        }

        if (labelDialog != null) {
            labelDialog.dismiss();
            labelDialog = null;
        }
    }

    public final void initImages() {
        // Splits the stored URL string on commas, one image per piece; with no URL string the grid
        // starts empty.
        if (StringUtil.isNotNull(merchant.getQualificationsPicUrl())) {
            qualificationImages = Stream.of(merchant.getQualificationsPicUrl().split(",")).map(url -> ImageVo.fromUrl(url)).collect(Collectors.toList());
        } else {
            qualificationImages = new ArrayList<>();
        }

        // Three cells share the screen width minus a fixed margin. For example, a screenWidth of
        // 1080 with dip2px(96) returning 288 gives (1080 - 288) / 3 = 264 px per cell.
        int imageSize = (YYGYConstants.screenWidth - PublicUtil.dip2px(96.0F)) / 3;
        ViewGroup.LayoutParams params = gv_merchantQualification.getLayoutParams();
        // The grid height is set to one cell, so it shows a single row.
        params.height = imageSize;
        imageAdapter = new ImageSelectedItemAdapter(mContext, qualificationImages, imageSize);
        gv_merchantQualification.setAdapter(imageAdapter);
        imageAdapter.setOnImageItemClickListener(new ImageSelectedItemAdapter.OnImageItemClickListener() {
            @Override
            public void onDelete(int position) {
                // Removes the image from the shared list that the adapter draws from.
                qualificationImages.remove(position);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelect() {
                // Opens the image picker for one image at a time; its result comes back through
                // onActivityResult with request code 1.
                Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, 1);
            }
        });
    }

    public final void initMerchantData() {
        // Type "3" starts a blank merchant whose empty id is later sent as merchantId; every other
        // type edits the merchant passed in the intent.
        if ("3".equals(operationType)) {
            merchant = new ManagerMerchantDetailVo();
            merchant.setId("");
        } else {
            // Without a passed merchant there is nothing to edit, so the screen closes before any
            // field is filled.
            if (merchant == null) {
                finish();
                return;
            }
            // Copies the stored values into the views; the picker-backed rows show names, while
            // their ids stay on merchant for submit.
            et_merchantTitle.setText(merchant.getName());
            et_merchantPhone.setText(merchant.getPhone());
            tv_merchantRegion.setText(merchant.getAddressName());
            et_merchantAddress.setText(merchant.getAddress());
            tv_merchantIdentity.setText(merchant.getMerchantIdentityName());
            tv_merchantLabel.setText(merchant.getMerchantLabelName());
            tv_merchantManager.setText(merchant.getManageMemberName());
            et_merchantRemark.setText(merchant.getRemark());
        }
    }
}
