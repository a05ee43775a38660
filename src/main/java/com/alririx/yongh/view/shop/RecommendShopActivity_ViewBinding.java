/*
 * Butter Knife binding that stores the address TextView and the image ImageView from source into
 * RecommendShopActivity's fields. A missing or mistyped view throws. unbind clears both fields and
 * the target.
 */
package com.alririx.yongh.view.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class RecommendShopActivity_ViewBinding<T extends RecommendShopActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.address = null;
    target.image = null;

    this.target = null;
  }
}
