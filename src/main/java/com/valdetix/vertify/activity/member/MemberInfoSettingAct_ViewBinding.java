/*
 * Connects MemberInfoSettingAct's navigation bar, head-image grid, name field and save button to
 * their views, and clears them in unbind. Each lookup in the constructor requires a view of the
 * stated type at that id. unbind sets the fields and target to null, so calling it a second time
 * throws.
 */
package com.valdetix.vertify.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;

public class MemberInfoSettingAct_ViewBinding<T extends MemberInfoSettingAct> implements Unbinder {
    public T target;

    @UiThread
    public MemberInfoSettingAct_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in field order, and the first missing or mistyped view stops binding with an
        // error that names its field.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.gv_headFace = Utils.findRequiredViewAsType(source, R.id.gv_head_face, "field 'gv_headFace'", GridView.class);
        target.et_userName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_userName'", EditText.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TranslucentButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.navigationBar = null;

        target.gv_headFace = null;
        target.et_userName = null;
        target.btn_save = null;

        this.target = null;
    }

}
