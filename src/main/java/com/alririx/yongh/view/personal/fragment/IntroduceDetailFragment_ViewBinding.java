/*
 * Connects IntroduceDetailFragment's five view fields to the views in its layout, and later clears
 * them. The constructor requires each id to exist in source with a TextView type. unbind nulls the
 * fields and the target, so it works once per binding.
 */
package com.alririx.yongh.view.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class IntroduceDetailFragment_ViewBinding<T extends IntroduceDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IntroduceDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_view3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.text_view4, "field 'textView4'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.share = null;

    // Dropping the target last releases the fragment from this binding and arms the check above.
    this.target = null;
  }
}
