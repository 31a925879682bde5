/*
 * Binds a role row holder to its four views: role name, employee number, and the edit and delete
 * icons. The constructor finds each view by id and assigns it to the holder. unbind sets the
 * fields back to null and drops the target, so a binding can be undone only once.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class ManagerRoleListAdapter$ViewHolder_ViewBinding<T extends ManagerRoleListAdapter.ViewHolder>
        implements Unbinder {

    protected T target;

    @UiThread
    public ManagerRoleListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required, so the row layout must hold all four views even in the style
        // that hides three of them.
        target.tv_roleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tv_roleName'", TextView.class);
        target.tv_empNumber = Utils.findRequiredViewAsType(source, R.id.tv_emp_number, "field 'tv_empNumber'", TextView.class);
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reached on a second unbind, since the first one nulled this.target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_roleName = null;
        target.tv_empNumber = null;
        target.iv_edit = null;
        target.iv_delete = null;

        this.target = null;
    }
}
