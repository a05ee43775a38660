/*
 * Binds FastPaySuccessActivity's views by looking each one up by id and assigning it to the
 * matching field, then nulls those fields on unbind.
 */
package com.alririx.yongh.view.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class FastPaySuccessActivity_ViewBinding<T extends FastPaySuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FastPaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.shopImage = Utils.findRequiredViewAsType(source, R.id.shop_image, "field 'shopImage'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.chooseFinish = Utils.findRequiredViewAsType(source, R.id.choose_finish, "field 'chooseFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.money = null;
    target.shopImage = null;
    target.shopName = null;
    target.chooseFinish = null;

    this.target = null;
  }
}
