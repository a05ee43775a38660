/*
 * Connects a CollectionProductFragment's view fields to the views in its layout, then clears them
 * again. The constructor fills each field from the given source view by id. unbind must follow
 * once on a live binding: it nulls the same fields and drops the target.
 */
package com.alririx.yongh.view.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alririx.yongh.R;

public class CollectionProductFragment_ViewBinding<T extends CollectionProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the stated view type. The quoted field
    // name is what an error reports when that fails, so a layout missing any of these seven ids
    // cannot be bound.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.shopCatImage = Utils.findRequiredViewAsType(source, R.id.shop_cat_image, "field 'shopCatImage'", ImageView.class);
    target.cartCount = Utils.findRequiredViewAsType(source, R.id.cart_count, "field 'cartCount'", TextView.class);
    target.chooseFinish = Utils.findRequiredViewAsType(source, R.id.choose_finish, "field 'chooseFinish'", Button.class);
    target.buttomLayout = Utils.findRequiredViewAsType(source, R.id.buttom_layout, "field 'buttomLayout'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.cartLayout = Utils.findRequiredViewAsType(source, R.id.cart_layout, "field 'cartLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.shopCatImage = null;
    target.cartCount = null;
    target.chooseFinish = null;
    target.buttomLayout = null;
    target.price = null;
    target.cartLayout = null;

    // Clearing target last is what makes a repeated call fail at the null check above.
    this.target = null;
  }
}
