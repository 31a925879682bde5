/*
 * Assigns the three wheel RecyclerViews and the cancel and confirm TextViews of a DatePickerDialog
 * from views found under a source view by id, and clears them on unbind. Each lookup is required,
 * so a missing id or a mismatched view type throws during binding, before initPickers touches
 * these fields.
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

public class DatePickerDialog_ViewBinding<T extends DatePickerDialog> implements Unbinder
{
    public T target;

    @UiThread
    public DatePickerDialog_ViewBinding(T target, View source)
    {
        this.target = target;

        target.rl_yearList = Utils.findRequiredViewAsType(source, R.id.rl_year_list, "field 'rl_yearList'", RecyclerView.class);
        target.rl_monthList = Utils.findRequiredViewAsType(source, R.id.rl_month_list, "field 'rl_monthList'", RecyclerView.class);
        target.rl_dayList = Utils.findRequiredViewAsType(source, R.id.rl_day_list, "field 'rl_dayList'", RecyclerView.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Unbinding works once; target is cleared at the end, so a second call throws.
        T target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Every bound field is nulled so the dialog drops its references to the views.
        target.rl_yearList = null;
        target.rl_monthList = null;
        target.rl_dayList = null;
        target.btn_cancel = null;
        target.btn_sure = null;

        this.target = null;
    }
}
