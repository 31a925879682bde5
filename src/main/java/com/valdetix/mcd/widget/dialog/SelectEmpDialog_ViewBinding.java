/*
 * Connects a SelectEmpDialog to its employee-list layout. The constructor finds the close icon,
 * pull-down list, empty-data tip, loading indicator and confirm button by id and assigns them to
 * the dialog. unbind nulls those five fields and the target.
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

public class SelectEmpDialog_ViewBinding<T extends SelectEmpDialog> implements Unbinder {
  public T target;

  @UiThread
  public SelectEmpDialog_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws when its id is missing or the view is not the requested class.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_empList = Utils.findRequiredViewAsType(source, R.id.ll_emp_list, "field 'll_empList'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind passes this check; later calls throw because the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.ll_empList = null;
    target.dataTips = null;
    target.loadData = null;
    target.btn_sure = null;

    this.target = null;
  }
}
