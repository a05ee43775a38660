/*
 * Binds SmallMoneyActivity's tab bar and pager fields from a root view by resource id and clears
 * them on unbind.
 */
package com.alririx.yongh.view.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

/**
 * Generic on T so subclasses of SmallMoneyActivity can use the same binding.
 */
public class SmallMoneyActivity_ViewBinding<T extends SmallMoneyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SmallMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.mainVpContainer = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mainVpContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTab = null;
    target.mainVpContainer = null;

    // Dropping the activity reference marks the binding as already cleared.
    this.target = null;
  }
}
