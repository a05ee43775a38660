/*
 * Binds the fragment's productDes field to the TextView with id product_des under source; unbind
 * clears that field and forgets the target.
 */
package com.alririx.yongh.view.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class ShopProductListFragment_ViewBinding<T extends ShopProductListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopProductListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.productDes = Utils.findRequiredViewAsType(source, R.id.product_des, "field 'productDes'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productDes = null;

    this.target = null;
  }
}
