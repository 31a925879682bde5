/*
 * Looks up the title, list and two button views of SinglePickerDialog's layout by id in the source
 * view, copies them into the dialog's fields, and clears them on unbind. Each lookup requires the
 * view to be present with the given type, and the description string names the field in the error
 * raised otherwise.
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

public class SinglePickerDialog_ViewBinding<T extends SinglePickerDialog> implements Unbinder {
  public T target;

  @UiThread
  public SinglePickerDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_pickerList = Utils.findRequiredViewAsType(source, R.id.rl_picker_list, "field 'rl_pickerList'", RecyclerView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.rl_pickerList = null;
    target.btn_cancel = null;
    target.btn_sure = null;

    this.target = null;
  }
}
