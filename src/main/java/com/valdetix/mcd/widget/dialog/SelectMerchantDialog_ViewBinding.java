/*
 * Binds SelectMerchantDialog's five public view fields by finding each id in the source view and
 * casting it to the field's type; unbind nulls the fields and then its own target, releasing the
 * views.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;

public class SelectMerchantDialog_ViewBinding<T extends SelectMerchantDialog> implements Unbinder {
	public T target;

	@UiThread
	public SelectMerchantDialog_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when an id is missing from source; the quoted field name
		// only labels that error message.
		target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
		target.ll_merchantList = Utils.findRequiredViewAsType(source, R.id.ll_merchant_list, "field 'll_merchantList'", PullDownListView.class);
		target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
		target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
		target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is null only after an earlier unbind, so unbinding twice fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.iv_close = null;
		target.ll_merchantList = null;
		target.dataTips = null;
		target.loadData = null;
		target.btn_sure = null;

		this.target = null;
	}
}
