/*
 * Connects MultiImageSelectorActivity's five view fields to views found under a source view, and
 * clears them on unbind.
 */
package com.valdetix.mcd.widget.imgpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;

public class MultiImageSelectorActivity_ViewBinding<T extends MultiImageSelectorActivity> implements Unbinder {
  public T target;

  @UiThread
  public MultiImageSelectorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type, naming the
    // field in the message.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.gv_images = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gv_images'", GridView.class);
    target.lv_folder = Utils.findRequiredViewAsType(source, R.id.lv_folder, "field 'lv_folder'", ListView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views once bindings are released.
    target.navigationBar = null;
    target.btn_commit = null;
    target.gv_images = null;
    target.lv_folder = null;
    target.tv_category = null;

    this.target = null;
  }
}
