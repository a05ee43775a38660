/*
 * Binds EmployeeActivity's tab strip and pager to views in source, and clears both on unbind.
 */
package com.alririx.yongh.view.employee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class EmployeeActivity_ViewBinding<T extends EmployeeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EmployeeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field names differ from the layout ids: tabLayout comes from toolbar_tab and viewPager
    // from main_vp_container. Each lookup throws IllegalStateException if the id is absent or the
    // view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
