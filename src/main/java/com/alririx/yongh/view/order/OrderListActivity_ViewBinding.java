/*
 * Butter Knife view binding for OrderListActivity: the constructor finds the XRecyclerView with id
 * x_recycerview in source and stores it in the target's xRecycerview field, and unbind nulls that
 * field and releases the target, throwing IllegalStateException if called again.
 */
package com.alririx.yongh.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecycerview = Utils.findRequiredViewAsType(source, R.id.x_recycerview, "field 'xRecycerview'", XRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecycerview = null;

    this.target = null;
  }
}
