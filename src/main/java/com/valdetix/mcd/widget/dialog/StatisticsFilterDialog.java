/*
 * Shows a bottom-sheet filter panel with up to five criteria rows: branch, merchant, region,
 * merchant identity and merchant label. Tapping a row opens a child picker dialog, and the
 * picker's callback writes the chosen id and name back into this dialog's fields and row text.
 * Confirm and reset both call the single OnSelectSureListener and then hide the panel. The caller
 * then reads the current selection through the getters or getFilterParams. Rows stay hidden unless
 * the matching enable method is called, either before or after the dialog is first shown.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计筛选条件dialog
 */
public class StatisticsFilterDialog extends Dialog {

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    /**
     * Each criterion has a clickable row, a text view showing the chosen name and a separator
     * view, and the row and separator are always shown or hidden together.
     */
    @BindView(R.id.ll_branch)
    public LinearLayout ll_branch;
    @BindView(R.id.tv_branch_title)
    public TextView tv_branchTitle;
    @BindView(R.id.v_branch_line)
    public View v_branchLine;

    @BindView(R.id.ll_merchant)
    public LinearLayout ll_merchant;
    @BindView(R.id.tv_merchant_name)
    public TextView tv_merchantName;
    @BindView(R.id.v_merchant_line)
    public View v_merchantLine;

    @BindView(R.id.ll_region)
    public LinearLayout ll_region;
    @BindView(R.id.tv_contact_region)
    public TextView tv_contactRegion;
    @BindView(R.id.v_region_line)
    public View v_regionLine;

    @BindView(R.id.ll_merchant_identity)
    public LinearLayout ll_merchantIdentity;
    @BindView(R.id.tv_merchant_identity)
    public TextView tv_merchantIdentity;
    @BindView(R.id.v_merchant_identity_line)
    public View v_merchantIdentityLine;

    @BindView(R.id.ll_merchant_label)
    public LinearLayout ll_merchantLabel;
    @BindView(R.id.tv_merchant_label)
    public TextView tv_merchantLabel;
    @BindView(R.id.v_merchant_label_line)
    public View v_merchantLabelLine;

    @BindView(R.id.btn_reset)
    public Button btn_reset;
    @BindView(R.id.btn_sure)
    public Button btn_sure;

    /**
     * Child pickers are created lazily on the first tap of their row and reused after that until
     * dismiss() releases them; they stay null until then, which is why reset() and dismiss()
     * null-check each one.
     */
    public SelectBranchDialog branchDialog;
    public SelectMerchantDialog merchantDialog;
    public SelectRegionDialog regionDialog;
    public SelectMerchantIdentityDialog identityDialog;
    public SelectMerchantLabelDialog labelDialog;
    public Context context;

    /**
     * These flags default to false, so every row starts hidden. Only the enable methods set them,
     * and no method clears them.
     */
    public boolean branchEnabled;
    public boolean merchantEnabled;
    public boolean regionEnabled;
    public boolean merchantIdentityEnabled;
    public boolean merchantLabelEnabled;

    /**
     * Current selection. An empty id means that criterion is not filtered, and each name field
     * starts at a default display title; reset() restores exactly these initial values.
     */
    public String branchId = "";
    public String branchTitle = "全部平台公司";
    public String merchantId = "";
    public String merchantName = "全部商户";
    public String provinceId = "";
    public String cityId = "";
    public String areaId = "";
    public String addressName = "不限";
    public String identityId = "";
    public String identityName = "全部身份";
    public String labelId = "";
    public String labelName = "全部标签";


    /**
     * Called with no arguments by both confirm() and reset(), so the listener has to pull the
     * selection from this dialog itself.
     */
    public OnSelectSureListener sureListener;

    public StatisticsFilterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_statistics_filter);
        ButterKnife.bind(this);

        // Sets a full-width window with a fixed height from PublicUtil.dip2px(420.0F), placed at
        // the bottom of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = PublicUtil.dip2px(420.0F);
        getWindow().setAttributes(params);
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);

        // Must run after ButterKnife.bind, because initViews dereferences the bound views; calling
        // it earlier would throw a NullPointerException.
        initViews();
    }

    /**
     * dialog布局初始化
     */
    public final void initViews() {
        iv_close.setOnClickListener(this::onCloseClick);
        btn_reset.setOnClickListener(this::onResetClick);
        btn_sure.setOnClickListener(this::onSureClick3);

        ll_branch.setOnClickListener(this::onBranchClick);
        ll_merchant.setOnClickListener(this::onMerchantClick);
        ll_region.setOnClickListener(this::onRegionClick);
        ll_merchantIdentity.setOnClickListener(this::onIdentityClick);
        ll_merchantLabel.setOnClickListener(this::onLabelClick);

        // Applies the enable flags as they stand when the dialog is first created. Flags set later
        // are applied directly by the enable methods.
        ll_branch.setVisibility(((branchEnabled)? View.VISIBLE : View.GONE));
        v_branchLine.setVisibility((branchEnabled)? View.VISIBLE : View.GONE);

        ll_merchant.setVisibility(((merchantEnabled)? View.VISIBLE : View.GONE));
        v_merchantLine.setVisibility((merchantEnabled)? View.VISIBLE : View.GONE);

        ll_region.setVisibility(((regionEnabled)? View.VISIBLE : View.GONE));
        v_regionLine.setVisibility((regionEnabled)? View.VISIBLE : View.GONE);

        ll_merchantIdentity.setVisibility(((merchantIdentityEnabled)? View.VISIBLE : View.GONE));
        v_merchantIdentityLine.setVisibility((merchantIdentityEnabled)? View.VISIBLE : View.GONE);

        ll_merchantLabel.setVisibility(((merchantLabelEnabled)? View.VISIBLE : View.GONE));
        v_merchantLabelLine.setVisibility((merchantLabelEnabled)? View.VISIBLE : View.GONE);

    }

    /**
     * 重置按钮点击事件
     */
    private void onResetClick(View v) {
        reset();
    }

    /**
     * 确定按钮点击事件
     */
    private void onSureClick3(View v) {
        confirm();
    }

    /**
     * hide() rather than dismiss(), so the child pickers and the current selection survive and the
     * next show() reuses them.
     */
    private void onCloseClick(View v) {
        hide();
    }

    private void onBranchClick(View view) {
        showBranchDialog();
    }

    private void onMerchantClick(View view) {
        showMerchantDialog();
    }

    private void onRegionClick(View view) {
        showRegionDialog();
    }

    private void onIdentityClick(View view) {
        showIdentityDialog();
    }

    private void onLabelClick(View view) {
        showLabelDialog();
    }

    /**
     * Restores every id and name to its initial value and resets each picker that already exists.
     * It then notifies the listener and hides the panel, so the caller reloads immediately without
     * filters.
     */
    public final void reset() {
        branchId = "";
        branchTitle = "全部平台公司";

        merchantId = "";
        merchantName = "全部商户";

        provinceId = "";
        cityId = "";
        areaId = "";
        addressName = "不限";

        identityId = "";
        identityName = "全部身份";

        labelId = "";
        labelName = "全部标签";

        // The row texts are cleared to empty strings, not to the default names now held in the
        // name fields.
        tv_branchTitle.setText("");
        tv_merchantName.setText("");
        tv_contactRegion.setText("");
        tv_merchantIdentity.setText("");
        tv_merchantLabel.setText("");

        if (branchDialog != null) {
            branchDialog.reset();
        }
        if (merchantDialog != null) {
            merchantDialog.reset();
        }
        if (regionDialog != null) {
            regionDialog.reset();
        }
        if (identityDialog != null) {
            identityDialog.reset();
        }
        if (labelDialog != null) {
            labelDialog.reset();
        }

        if (sureListener != null) {
            sureListener.onSure();
        }
        hide();
    }

    /**
     * Builds the picker once with the bottom_dialog style and wires a listener that copies the
     * picked id and title into this dialog and its row text. Picking does not call sureListener;
     * the caller sees the change only after confirm or reset.
     */
    public final void showBranchDialog() {
        if (branchDialog == null) {
            branchDialog = new SelectBranchDialog(context, R.style.bottom_dialog);
            branchDialog.setOnSelectSureListener(new SelectBranchDialog.OnSelectSureListener() {
                @Override
                public void onSure(String branchId, String branchTitle) {
                    StatisticsFilterDialog.this.branchId = branchId;
                    StatisticsFilterDialog.this.branchTitle = branchTitle;
                    tv_branchTitle.setText(branchTitle);
                }
            });
        }

        branchDialog.show();
    }


    public final void showIdentityDialog() {
        if (identityDialog == null) {
            identityDialog = new SelectMerchantIdentityDialog(context, R.style.bottom_dialog, true);
            identityDialog.setOnPickerSureListener(new SelectMerchantIdentityDialog.OnPickerSureListener() {
                @Override
                public void onSure(String id, String name) {
                    StatisticsFilterDialog.this.identityId = id;
                    StatisticsFilterDialog.this.identityName = name;
                    tv_merchantIdentity.setText(name);
                }
            });
        }

        identityDialog.show();
    }

    public final void showLabelDialog() {
        if (labelDialog == null) {
            labelDialog = new SelectMerchantLabelDialog(context, R.style.bottom_dialog, true);
            labelDialog.setOnSelectSureListener(new SelectMerchantLabelDialog.OnSelectSureListener() {
                @Override
                public void onSure(String id, String name) {
                    StatisticsFilterDialog.this.labelId = id;
                    StatisticsFilterDialog.this.labelName = name;
                    tv_merchantLabel.setText(name);
                }
            });
        }

        labelDialog.show();
    }

    public final void showMerchantDialog() {
        if (merchantDialog == null) {
            merchantDialog = new SelectMerchantDialog(context, R.style.bottom_dialog);
            merchantDialog.setOnSelectSureListener(new SelectMerchantDialog.OnSelectSureListener() {
                @Override
                public void onSure(String merchantId, String merchantName) {
                    StatisticsFilterDialog.this.merchantId = merchantId;
                    StatisticsFilterDialog.this.merchantName = merchantName;
                    tv_merchantName.setText(merchantName);
                }
            });
        }

        merchantDialog.show();
    }

    /**
     * The region picker reports four values at once; all three ids and the combined address name
     * are replaced together, so a coarser pick overwrites any finer ids left from a previous pick.
     */
    public final void showRegionDialog() {
        if (regionDialog == null) {
            regionDialog = new SelectRegionDialog(context, R.style.bottom_dialog);
            regionDialog.setOnRegionPickerSureListener(new SelectRegionDialog.OnRegionPickerSureListener() {
                @Override
                public void onSureClick(String addressName, String provinceId, String cityId, String areaId) {
                    StatisticsFilterDialog.this.provinceId = provinceId;
                    StatisticsFilterDialog.this.cityId = cityId;
                    StatisticsFilterDialog.this.areaId = areaId;
                    StatisticsFilterDialog.this.addressName = addressName;
                    tv_contactRegion.setText(addressName);
                }
            });
        }

        regionDialog.show();
    }

    /**
     * Notifies first, then hides, so the listener runs while the selection fields still hold the
     * values just confirmed.
     */
    public final void confirm() {
        if (sureListener != null) {
            sureListener.onSure();
        }
        hide();
    }

    /**
     * 设置确定按钮的监听回调
     */
    public void setOnSelectSureListener(OnSelectSureListener listener) {
        this.sureListener = listener;
    }


    public interface OnSelectSureListener {
        public void onSure();
    }

    /**
     * Dismisses each existing picker and nulls its field so a later show() builds fresh pickers.
     * The selection fields in this dialog are kept unchanged.
     */
    @Override
    public void dismiss() {
        if (branchDialog != null) {
            branchDialog.dismiss();
            branchDialog = null;
        }

        if (merchantDialog != null) {
            merchantDialog.dismiss();
            merchantDialog = null;
        }

        if (regionDialog != null) {
            regionDialog.dismiss();
            regionDialog = null;
        }

        if (identityDialog != null) {
            identityDialog.dismiss();
            identityDialog = null;
        }

        if (labelDialog != null) {
            labelDialog.dismiss();
            labelDialog = null;
        }

        super.dismiss();
    }


    /**
     * Enabling can only be turned on. Before onCreate the bound views are still null, so only the
     * flag is stored and initViews applies it later. After onCreate the row and separator are
     * updated at once.
     */
    public void enableBranch() {
        branchEnabled = true;

        if ( ll_branch != null) {
            ll_branch.setVisibility(((branchEnabled)? View.VISIBLE : View.GONE));
            v_branchLine.setVisibility((branchEnabled)? View.VISIBLE : View.GONE);

        }
    }

    public void enableMerchant() {
        merchantEnabled = true;

        if ( ll_merchant != null) {
            ll_merchant.setVisibility(((merchantEnabled)? View.VISIBLE : View.GONE));
            v_merchantLine.setVisibility((merchantEnabled)? View.VISIBLE : View.GONE);
        }
    }

    public void enableRegion() {
        regionEnabled = true;

        if ( ll_region != null) {
            ll_region.setVisibility(((regionEnabled)? View.VISIBLE : View.GONE));
            v_regionLine.setVisibility((regionEnabled)? View.VISIBLE : View.GONE);
        }
    }

    public void enableMerchantIdentity() {
        merchantIdentityEnabled = true;

        if ( ll_merchantIdentity != null) {
            ll_merchantIdentity.setVisibility(((merchantIdentityEnabled)? View.VISIBLE : View.GONE));
            v_merchantIdentityLine.setVisibility((merchantIdentityEnabled)? View.VISIBLE : View.GONE);
        }
    }

    public void enableMerchantLabel() {
        merchantLabelEnabled = true;

        if ( ll_merchantLabel != null) {
            ll_merchantLabel.setVisibility(((merchantLabelEnabled)? View.VISIBLE : View.GONE));
            v_merchantLabelLine.setVisibility((merchantLabelEnabled)? View.VISIBLE : View.GONE);
        }
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchTitle() {
        return branchTitle;
    }

    public String getCityId() {
        return cityId;
    }


    /**
     * Builds a new map on each call and adds an id only when StringUtil.isNotZero accepts it.
     * Several keys differ from the field names: branchId goes under belongMerchantId, and the
     * single identity and label ids go under the plural keys merchantIdentityIds and
     * merchantLabelIds. Display names are never included.
     */
    public Map<String, Object> getFilterParams() {
        Map<String, Object> map = new HashMap<>();

        if (StringUtil.isNotZero(branchId)) {
            map.put("belongMerchantId", branchId);
        }

        if (StringUtil.isNotZero(merchantId)) {
            map.put("merchantId", merchantId);
        }

        if (StringUtil.isNotZero(provinceId)) {
            map.put("provinceId", provinceId);
        }

        if (StringUtil.isNotZero(cityId)) {
            map.put("cityId", cityId);
        }

        if (StringUtil.isNotZero(areaId)) {
            map.put("areaId", areaId);
        }

        if (StringUtil.isNotZero(identityId)) {
            map.put("merchantIdentityIds", identityId);
        }

        if (StringUtil.isNotZero(labelId)) {
            map.put("merchantLabelIds", labelId);
        }

        return map;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getIdentityName() {
        return identityName;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getProvinceId() {
        return provinceId;
    }
}
