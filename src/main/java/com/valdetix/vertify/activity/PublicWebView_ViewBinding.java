/*
 * Binds PublicWebView's three view fields to the layout's views by id when ButterKnife.bind is
 * called on the activity, and clears them again in unbind.
 */
package com.valdetix.vertify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.MyWebView4Video;
import com.valdetix.mcd.widget.system.NavigationBar;

public class PublicWebView_ViewBinding<T extends PublicWebView> implements Unbinder {
  public T target;

  @UiThread
  public PublicWebView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout change fails at bind time rather than later.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", MyWebView4Video.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.mWebView = null;
    target.progressBar = null;

    this.target = null;
  }
}
