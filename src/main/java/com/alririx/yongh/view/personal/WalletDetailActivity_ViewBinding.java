/*
 * Binds the eleven bill detail views of a WalletDetailActivity to its fields and clears them
 * again. The constructor finds each view by id in the root view, checks its type and stores it on
 * the target. unbind nulls every one of those fields and then the target, so a second unbind
 * throws.
 */
package com.alririx.yongh.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class WalletDetailActivity_ViewBinding<T extends WalletDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WalletDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    target.typeValue = Utils.findRequiredViewAsType(source, R.id.type_value, "field 'typeValue'", TextView.class);
    target.billMoney = Utils.findRequiredViewAsType(source, R.id.bill_money, "field 'billMoney'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.createTile = Utils.findRequiredViewAsType(source, R.id.create_tile, "field 'createTile'", TextView.class);
    // image is the only ImageView bound here; the activity loads the circle-cropped shop logo into
    // it.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.shopDes = Utils.findRequiredViewAsType(source, R.id.shop_des, "field 'shopDes'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopNo = Utils.findRequiredViewAsType(source, R.id.shop_no, "field 'shopNo'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeTitle = null;
    target.typeValue = null;
    target.billMoney = null;
    target.payType = null;
    target.remark = null;
    target.createTile = null;
    target.image = null;
    target.shopDes = null;
    target.shopName = null;
    target.shopNo = null;
    target.orderId = null;

    // Dropping the target lets the activity be collected, and it marks the binding as cleared for
    // the check above.
    this.target = null;
  }
}
