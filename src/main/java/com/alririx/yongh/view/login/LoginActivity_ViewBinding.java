/*
 * Performs the ButterKnife binding for LoginActivity. The constructor looks up each required view
 * in source, assigns it to the matching target field and installs debounced click listeners that
 * call getSmsCode and login. unbind reverses all of this. The findRequired calls throw when an id
 * is absent from the layout, naming the field in the message.
 */
package com.alririx.yongh.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners even after the
   * target fields have been nulled.
   */
  private View view2131230939;

  private View view2131231035;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'smsCode'", EditText.class);
    // get_sms is looked up once and used both for the getSms field and as the click source, so the
    // field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.get_sms, "field 'getSms' and method 'getSmsCode'");
    target.getSms = Utils.castView(view, R.id.get_sms, "field 'getSms'", Button.class);
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.rbYHXY = Utils.findRequiredViewAsType(source, R.id.rbYHXY, "field 'rbYHXY'", CheckBox.class);
    target.llxieyi = Utils.findRequiredViewAsType(source, R.id.llxieyi, "field 'llxieyi'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobile = null;
    target.smsCode = null;
    target.getSms = null;
    target.login = null;
    target.rbYHXY = null;
    target.llxieyi = null;

    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;

    this.target = null;
  }
}
