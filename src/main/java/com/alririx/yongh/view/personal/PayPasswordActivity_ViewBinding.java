/*
 * ButterKnife binding for PayPasswordActivity: the constructor looks up and assigns both view
 * fields from the source view, and unbind sets them back to null.
 */
package com.alririx.yongh.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.alririx.yongh.R;

public class PayPasswordActivity_ViewBinding<T extends PayPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SwitchView; the quoted name appears in that
    // error.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
    target.updateBlancePayLayout = Utils.findRequiredViewAsType(source, R.id.update_blance_pay_layout, "field 'updateBlancePayLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.switchView = null;
    target.updateBlancePayLayout = null;

    this.target = null;
  }
}
