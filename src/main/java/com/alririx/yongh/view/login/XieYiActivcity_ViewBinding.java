/*
 * Butter Knife view binding for XieYiActivcity: the constructor finds the web view and the text
 * view in source and writes them into the target's fields, and unbind sets both fields back to
 * null and drops the target. unbind works once per binding; a second call throws
 * IllegalStateException.
 */
package com.alririx.yongh.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class XieYiActivcity_ViewBinding<T extends XieYiActivcity> implements Unbinder {
  protected T target;

  @UiThread
  public XieYiActivcity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that exception's message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.tvContent = null;

    this.target = null;
  }
}
