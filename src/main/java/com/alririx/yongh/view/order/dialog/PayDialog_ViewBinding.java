/*
 * Binds the views of a PayDialog layout to the dialog's fields and releases them again. The
 * constructor looks up eight views by id in the given source view, each as a required view of the
 * expected type, and stores them in the target's fields. unbind() sets those same fields to null
 * and drops the target, so it can run only once per binding.
 */
package com.alririx.yongh.view.order.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class PayDialog_ViewBinding<T extends PayDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PayDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error Butter Knife raises when the id is
    // missing or the view has another type.
    target.walletTitle = Utils.findRequiredViewAsType(source, R.id.wallet_title,
        "field 'walletTitle'", TextView.class);
    target.walletDes = Utils.findRequiredViewAsType(source, R.id.wallet_des, "field 'walletDes'",
        TextView.class);
    target.walletCheck = Utils.findRequiredViewAsType(source, R.id.wallet_check, "field 'walletCheck'",
        CheckBox.class);
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.wallet_layout, "field 'walletLayout'",
        RelativeLayout.class);
    target.alipayCheck = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheck'",
        CheckBox.class);
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'",
        RelativeLayout.class);
    target.weixinCheck = Utils.findRequiredViewAsType(source, R.id.weixin_check, "field 'weixinCheck'",
        CheckBox.class);
    target.weixinPayLayout = Utils.findRequiredViewAsType(source, R.id.weixin_pay_layout, "field 'weixinPayLayout'",
        RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.walletTitle = null;
    target.walletDes = null;
    target.walletCheck = null;
    target.walletLayout = null;
    target.alipayCheck = null;
    target.alipayLayout = null;
    target.weixinCheck = null;
    target.weixinPayLayout = null;

    // Clearing target is what makes the check above fail on any later call.
    this.target = null;
  }
}
