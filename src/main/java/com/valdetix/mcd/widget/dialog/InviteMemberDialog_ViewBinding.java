/*
 * Fills and clears the five bound view fields of an InviteMemberDialog, including the
 * RemoteImageView and LoadDataProgress views. The constructor looks up each one by id under
 * source, and unbind nulls them all and drops the target.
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
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.RemoteImageView;

public class InviteMemberDialog_ViewBinding<T extends InviteMemberDialog> implements Unbinder {
    public T target;

    @UiThread
    public InviteMemberDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or the view is
        // not of the requested class.
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.tv_inviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_inviteCode'", TextView.class);
        target.iv_picUrl = Utils.findRequiredViewAsType(source, R.id.iv_pic_url, "field 'iv_picUrl'", RemoteImageView.class);
        target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_close = null;
        target.tv_inviteCode = null;
        target.iv_picUrl = null;
        target.loadData = null;
        target.btn_sure = null;

        // Clearing target last is what makes the check above fire on a repeated call.
        this.target = null;
    }
}
