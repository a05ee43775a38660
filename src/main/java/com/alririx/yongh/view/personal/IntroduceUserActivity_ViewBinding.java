/*
 * Butter Knife binding that puts the ed_text EditText and the btn Button from source into the
 * target's fields. Each lookup throws if the view is missing or of another type. unbind clears
 * both fields and the target.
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

public class IntroduceUserActivity_ViewBinding<T extends IntroduceUserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntroduceUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edText = null;
    target.btn = null;

    this.target = null;
  }
}
