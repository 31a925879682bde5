/*
 * Finds each of VersionUpdateDialog's eight bound views in a root view and assigns them to the
 * target's fields, then sets them back to null on unbind. Utils.findRequiredViewAsType throws,
 * naming the field, when an id is missing or has the wrong type.
 */
package com.valdetix.mcd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class VersionUpdateDialog_ViewBinding<T extends VersionUpdateDialog> implements Unbinder {
    /**
     * Set to null by unbind; unbind uses that null to detect a second call.
     */
    public T target;

    @UiThread
    public VersionUpdateDialog_ViewBinding(T target, View view) {
        this.target = target;

        // The quoted field name is used only in the error message when the view cannot be found or
        // cast.
        target.tv_updateContent = Utils.findRequiredViewAsType(view, R.id.tv_update_content, "field 'tv_updateContent'", TextView.class);
        target.tv_download = Utils.findRequiredViewAsType(view, R.id.tv_download, "field 'tv_download'", TextView.class);
        target.tv_install = Utils.findRequiredViewAsType(view, R.id.tv_install, "field 'tv_install'", TextView.class);
        target.pb_progress = Utils.findRequiredViewAsType(view, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
        target.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        target.tv_progressStatus = Utils.findRequiredViewAsType(view, R.id.tv_progress_status, "field 'tv_progressStatus'", TextView.class);
        target.tv_progressPercent = Utils.findRequiredViewAsType(view, R.id.tv_progress_percent, "field 'tv_progressPercent'", TextView.class);
        target.iv_close = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_updateContent = null;
        target.tv_download = null;
        target.tv_install = null;
        target.pb_progress = null;
        target.ll_progress = null;
        target.tv_progressStatus = null;
        target.tv_progressPercent = null;
        target.iv_close = null;

        // Dropping the reference lets the dialog be collected and marks this binding as spent.
        this.target = null;
    }
}
