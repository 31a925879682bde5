/*
 * Binds and unbinds MemberSettingAct's view fields. The constructor looks up each id in the source
 * view and casts it to the field's type, and unbind nulls the same eleven fields and drops the
 * target. The fields must be bound before any use, and unbind may run only once.
 */
package com.valdetix.vertify.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.system.NavigationBar;

public class MemberSettingAct_ViewBinding<T extends MemberSettingAct> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public MemberSettingAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another class, and the
    // quoted field name appears in that error.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.ll_settingBase = Utils.findRequiredViewAsType(source, R.id.ll_setting_base, "field 'll_settingBase'", LinearLayout.class);
    target.ll_settingAddress = Utils.findRequiredViewAsType(source, R.id.ll_setting_address, "field 'll_settingAddress'", LinearLayout.class);
    target.ll_settingAgreement = Utils.findRequiredViewAsType(source, R.id.ll_setting_agreement, "field 'll_settingAgreement'", LinearLayout.class);
    target.ll_settingPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_setting_privacy, "field 'll_settingPrivacy'", LinearLayout.class);
    target.ll_settingPush = Utils.findRequiredViewAsType(source, R.id.ll_setting_push, "field 'll_settingPush'", LinearLayout.class);
    target.iv_push = Utils.findRequiredViewAsType(source, R.id.iv_push, "field 'iv_push'", ImageView.class);
    target.ll_settingRecommend = Utils.findRequiredViewAsType(source, R.id.ll_setting_recommend, "field 'll_settingRecommend'", LinearLayout.class);
    target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
    target.ll_settingLogOff = Utils.findRequiredViewAsType(source, R.id.ll_setting_log_off, "field 'll_settingLogOff'", LinearLayout.class);
    target.btn_loginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btn_loginOut'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.ll_settingBase = null;
    target.ll_settingAddress = null;
    target.ll_settingAgreement = null;
    target.ll_settingPrivacy = null;
    target.ll_settingPush = null;
    target.iv_push = null;
    target.ll_settingRecommend = null;
    target.iv_recommend = null;
    target.ll_settingLogOff = null;
    target.btn_loginOut = null;

    // Clearing target is what makes the null check above reject any later call.
    this.target = null;
  }
}
