/*
 * Looks up the three list views of CityActivity by id and assigns them to its fields, failing if a
 * view is missing or has another type. unbind sets those fields to null again.
 */
package com.alririx.yongh.view.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;
import com.alririx.yongh.widget.LetterListView;

public class CityActivity_ViewBinding<T extends CityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cityContainer = Utils.findRequiredViewAsType(source, R.id.city_container, "field 'cityContainer'", ListView.class);
    target.letterContainer = Utils.findRequiredViewAsType(source, R.id.letter_container, "field 'letterContainer'", LetterListView.class);
    target.cityContainerChild = Utils.findRequiredViewAsType(source, R.id.city_container_child, "field 'cityContainerChild'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after target was set to null, throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cityContainer = null;
    target.letterContainer = null;
    target.cityContainerChild = null;

    this.target = null;
  }
}
