/*
 * Connects PhotoViewPagerActivity's pager and indicator fields to views under a source view, and
 * clears them on unbind.
 */
package com.valdetix.mcd.widget.photoview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;

public class PhotoViewPagerActivity_ViewBinding<T extends PhotoViewPagerActivity> implements Unbinder {
  public T target;

  @UiThread
  public PhotoViewPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is missing or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tv_indicator'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tv_indicator = null;

    this.target = null;
  }
}
