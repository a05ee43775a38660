/*
 * Connects SettingActivity's @BindView fields to the views of a layout, and later disconnects
 * them. The constructor looks up each view by id in the source view and assigns it to the matching
 * field on the target activity. unbind() sets those same fields back to null and then clears the
 * held target, so unbinding twice is rejected.
 */
package com.alririx.yongh.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.alririx.yongh.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); unbind() treats a null value as bindings
   * already cleared.
   */
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view with that id and of the given class; otherwise ButterKnife
    // throws, naming the field given in the description string.
    target.walletPasswordSettingLayout = Utils.findRequiredViewAsType(source, R.id.wallet_password_setting_layout, "field 'walletPasswordSettingLayout'", RelativeLayout.class);
    target.loginOut = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'loginOut'", Button.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
    target.cach = Utils.findRequiredViewAsType(source, R.id.cach, "field 'cach'", TextView.class);
    target.cachLayout = Utils.findRequiredViewAsType(source, R.id.cach_layout, "field 'cachLayout'", RelativeLayout.class);
    target.rl_xieyi = Utils.findRequiredViewAsType(source, R.id.rl_xieyi, "field 'rl_xieyi'", RelativeLayout.class);
    target.updateVersion = Utils.findRequiredViewAsType(source, R.id.update_version, "field 'updateVersion'", RelativeLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.kefuLayout = Utils.findRequiredViewAsType(source, R.id.kefu_layout, "field 'kefuLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.walletPasswordSettingLayout = null;
    target.loginOut = null;
    target.switchView = null;
    target.cach = null;
    target.cachLayout = null;
    target.rl_xieyi = null;
    target.updateVersion = null;
    target.version = null;
    target.kefuLayout = null;

    this.target = null;
  }
}
