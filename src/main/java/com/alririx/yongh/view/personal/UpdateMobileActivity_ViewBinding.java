/*
 * Binds the four views of an UpdateMobileActivity layout to the activity's fields and clears them
 * again. The constructor looks each view up by id in the given root view and stores it on the
 * target. unbind nulls those fields and drops the target, so it may be called only once.
 */
package com.alririx.yongh.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class UpdateMobileActivity_ViewBinding<T extends UpdateMobileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateMobileActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'smsCode'", EditText.class);
    target.getSms = Utils.findRequiredViewAsType(source, R.id.get_sms, "field 'getSms'", Button.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobile = null;
    target.smsCode = null;
    target.getSms = null;
    target.login = null;

    this.target = null;
  }
}
