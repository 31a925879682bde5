/*
 * Connects a SelectDateRangeDialog to its date-range layout. The constructor finds the close icon,
 * the five quick-range labels, the start and end labels and the confirm button by id and writes
 * them into the dialog's fields. unbind sets all nine back to null and releases the target.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class SelectDateRangeDialog_ViewBinding<T extends SelectDateRangeDialog> implements Unbinder {
  public T target;

  @UiThread
  public SelectDateRangeDialog_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, so the layout must contain
    // every one of these ids.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_timeType1 = Utils.findRequiredViewAsType(source, R.id.tv_time_type_1, "field 'tv_timeType1'", TextView.class);
    target.tv_timeType2 = Utils.findRequiredViewAsType(source, R.id.tv_time_type_2, "field 'tv_timeType2'", TextView.class);
    target.tv_timeType3 = Utils.findRequiredViewAsType(source, R.id.tv_time_type_3, "field 'tv_timeType3'", TextView.class);
    target.tv_timeType4 = Utils.findRequiredViewAsType(source, R.id.tv_time_type_4, "field 'tv_timeType4'", TextView.class);
    target.tv_timeType5 = Utils.findRequiredViewAsType(source, R.id.tv_time_type_5, "field 'tv_timeType5'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_endTime'", TextView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind call lands here and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.tv_timeType1 = null;
    target.tv_timeType2 = null;
    target.tv_timeType3 = null;
    target.tv_timeType4 = null;
    target.tv_timeType5 = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.btn_sure = null;

    this.target = null;
  }
}
