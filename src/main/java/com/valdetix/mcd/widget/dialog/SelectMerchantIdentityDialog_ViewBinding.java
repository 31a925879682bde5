/*
 * Binds SelectMerchantIdentityDialog's five public view fields: the constructor finds each id in
 * the source view and casts it to the field's type, and unbind nulls those fields and then its own
 * target, so a second unbind is refused.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;

public class SelectMerchantIdentityDialog_ViewBinding<T extends SelectMerchantIdentityDialog> implements Unbinder {
	public T target;

	@UiThread
	public SelectMerchantIdentityDialog_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when an id is missing from source; the quoted field name
		// only labels that error.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.rl_pickerList = Utils.findRequiredViewAsType(source, R.id.rl_picker_list, "field 'rl_pickerList'", RecyclerView.class);
		target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
		target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
		target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is null only after an earlier unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv_title = null;
		target.rl_pickerList = null;
		target.loadData = null;
		target.btn_cancel = null;
		target.btn_sure = null;

		this.target = null;
	}
}
