/*
 * Connects LoginAct's view fields to the views in its layout and releases them again. The
 * constructor finds each view by id in source and assigns it, with its type, to the matching field
 * of target. unbind sets those fields and its own target reference to null, so the binding can be
 * cleared only once.
 */
package com.valdetix.vertify.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class LoginAct_ViewBinding<T extends LoginAct> implements Unbinder {
    public T target;

    @UiThread
    public LoginAct_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type at that id; the quoted description names
        // the field in the error when one is missing.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'et_code'", EditText.class);
        target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.login_tv_get_code, "field 'tv_getCode'", TextView.class);

        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.login_btn_submit, "field 'btn_submit'", Button.class);

        target.ll_privacy = Utils.findRequiredViewAsType(source, R.id.login_ll_privacy, "field 'll_privacy'", LinearLayout.class);
        target.iv_agree = Utils.findRequiredViewAsType(source, R.id.login_iv_agree, "field 'iv_agree'", ImageView.class);
        target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.login_tv_privacy, "field 'tv_privacy'", TextView.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.login_tv_agreement, "field 'tv_agreement'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_phone = null;
        target.et_code = null;
        target.tv_getCode = null;

        target.btn_submit = null;

        target.ll_privacy = null;
        target.iv_agree = null;
        target.tv_privacy = null;
        target.tv_agreement = null;

        // Dropping target releases the activity and marks this binding as cleared.
        this.target = null;
    }

}
