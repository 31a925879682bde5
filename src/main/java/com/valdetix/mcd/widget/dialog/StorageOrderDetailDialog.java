/*
 * Shows a bottom dialog listing the caller's box-code items through PurchaseBoxCodeListAdapter.
 * The dialog lets the user delete entries from that list. The same list object is shared by the
 * caller, this dialog and the adapter, so a deletion here changes the caller's list too. An
 * empty-state tips view is shown whenever the list has no items.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.vo.purchase.PurchaseBoxCodeItemVo;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseBoxCodeListAdapter;

import java.util.List;

public class StorageOrderDetailDialog extends Dialog {

    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_code_list)
    public PullDownListView ll_codeList;

    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;

    public Context context;
    /**
     * Stored by reference and not copied; it must be non-null, since size() is called on it in
     * initViews.
     */
    public List<PurchaseBoxCodeItemVo> items;
    public PurchaseBoxCodeListAdapter adapter;

    public StorageOrderDetailDialog(@NonNull Context context, int themeResId, List<PurchaseBoxCodeItemVo> items) {
        super(context, themeResId);
        this.context = context;
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_storage_order_detail);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 80% of YYGYConstants.screenHeight; for example a screenHeight of 2000 gives
        // 1600 pixels.
        params.height = (int)(YYGYConstants.screenHeight * 0.8);
        getWindow().setAttributes(params);
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);

        initViews();
    }

    /**
     * dialog布局初始化
     */
    public final void initViews() {
        iv_close.setOnClickListener(this::onCloseClick);

        adapter = new PurchaseBoxCodeListAdapter(context, items);
        ll_codeList.setAdapter(adapter);

        // The adapter reports a row position, which is removed from the list before the view is
        // refreshed.
        adapter.setOnItemDeleteListener(position -> deleteItem(position));

        // The tips view is visible only when there are no items.
        dataTips.setVisibility(( items.size() > 0)? View.GONE : View.VISIBLE);
    }

    private void onCloseClick(View view) {
        // cancel() notifies any cancel listener and then dismisses the dialog.
        cancel();
    }

    /**
     * position must be a valid index into items, otherwise List.remove throws.
     */
    private void deleteItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Also usable by the caller after it changes the list. Before onCreate the adapter is null, so
     * nothing is refreshed, and initViews later reads the list's current state.
     */
    public void notifyDataSetChanged() {
        if ( adapter != null) {
            adapter.notifyDataSetChanged();
            dataTips.setVisibility(( items.size() > 0)? View.GONE : View.VISIBLE);
        }
    }
}
