/*
 * Binds four public view fields of SelectMerchantLabelDialog (the close icon, label list, progress
 * view and confirm button) by finding each id in the source view; unbind nulls them and its own
 * target.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;

public class SelectMerchantLabelDialog_ViewBinding<T extends SelectMerchantLabelDialog> implements Unbinder {
	public T target;

	@UiThread
	public SelectMerchantLabelDialog_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if its id is missing, so all four views must exist in source.
		target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
		target.rv_labelList = Utils.findRequiredViewAsType(source, R.id.rv_label_list, "field 'rv_labelList'", RecyclerView.class);
		target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
		target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Rejects a second unbind, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.iv_close = null;
		target.rv_labelList = null;
		target.loadData = null;
		target.btn_sure = null;

		this.target = null;
	}
}
