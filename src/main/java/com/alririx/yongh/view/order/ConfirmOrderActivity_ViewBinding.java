/*
 * Connects ConfirmOrderActivity's view fields to the views of a layout, and later detaches them.
 * The constructor looks up each field's view by id in the given root view, casts it to the field's
 * type and stores it straight into the target activity. unbind then sets every one of those fields
 * back to null and drops the reference to the target. The constructor runs once and unbind at most
 * once, because a second unbind throws.
 */
package com.alririx.yongh.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It stays set from construction until unbind, and a
   * null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread with source as the root to search. Every lookup is required: if an id is
   * missing from the layout, or its view is of another class, ButterKnife's Utils raises an
   * exception whose message carries the quoted field description. The layout ids and the
   * activity's field types must therefore stay in step.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.submitOrder = Utils.findRequiredViewAsType(source, R.id.submit_order, "field 'submitOrder'", Button.class);
    target.typeRecyclerview = Utils.findRequiredViewAsType(source, R.id.type_recyclerview, "field 'typeRecyclerview'", RecyclerView.class);
    target.peopleTitle = Utils.findRequiredViewAsType(source, R.id.people_title, "field 'peopleTitle'", TextView.class);
    target.peopleCount = Utils.findRequiredViewAsType(source, R.id.people_count, "field 'peopleCount'", TextView.class);
    target.timeTitle = Utils.findRequiredViewAsType(source, R.id.time_title, "field 'timeTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.remarkTitle = Utils.findRequiredViewAsType(source, R.id.remark_title, "field 'remarkTitle'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.billTitle = Utils.findRequiredViewAsType(source, R.id.bill_title, "field 'billTitle'", TextView.class);
    // The payment choices come as pairs of a row layout and a check box: alipayLayout with
    // alipayCheck, weixinPayLayout with weixinCheck, and walletLayout with walletCheck. Each one
    // is looked up separately by its own id.
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    target.weixinCheck = Utils.findRequiredViewAsType(source, R.id.weixin_check, "field 'weixinCheck'", CheckBox.class);
    target.weixinPayLayout = Utils.findRequiredViewAsType(source, R.id.weixin_pay_layout, "field 'weixinPayLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.walletCheck = Utils.findRequiredViewAsType(source, R.id.wallet_check, "field 'walletCheck'", CheckBox.class);
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.wallet_layout, "field 'walletLayout'", RelativeLayout.class);
    target.billLayout = Utils.findRequiredViewAsType(source, R.id.bill_layout, "field 'billLayout'", RelativeLayout.class);
    target.tableTitle = Utils.findRequiredViewAsType(source, R.id.table_title, "field 'tableTitle'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'tableLayout'", RelativeLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
    target.peopleLayout = Utils.findRequiredViewAsType(source, R.id.people_layout, "field 'peopleLayout'", RelativeLayout.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    target.bill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'bill'", TextView.class);
    // discountMsg is cast to a LinearLayout container, while discount1 and discount2 are cast to
    // TextViews. The activity's declared field types must match these classes for the casts to
    // succeed.
    target.discountMsg = Utils.findRequiredViewAsType(source, R.id.discount_msg, "field 'discountMsg'", LinearLayout.class);
    target.discount1 = Utils.findRequiredViewAsType(source, R.id.discount_1, "field 'discount1'", TextView.class);
    target.discount2 = Utils.findRequiredViewAsType(source, R.id.discount_2, "field 'discount2'", TextView.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", RelativeLayout.class);
    target.waimaiDes = Utils.findRequiredViewAsType(source, R.id.waimai_des, "field 'waimaiDes'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.walletTitle = Utils.findRequiredViewAsType(source, R.id.wallet_title, "field 'walletTitle'", TextView.class);
    target.walletDes = Utils.findRequiredViewAsType(source, R.id.wallet_des, "field 'walletDes'", TextView.class);
    target.totalPriceDes = Utils.findRequiredViewAsType(source, R.id.total_price_des, "field 'totalPriceDes'", TextView.class);
    target.alipayCheck = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheck'", CheckBox.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields the constructor set, so the activity no longer holds these views. A
    // field added to the constructor must also be cleared here.
    target.submitOrder = null;
    target.typeRecyclerview = null;
    target.peopleTitle = null;
    target.peopleCount = null;
    target.timeTitle = null;
    target.time = null;
    target.remarkTitle = null;
    target.remark = null;
    target.billTitle = null;
    target.alipayLayout = null;
    target.weixinCheck = null;
    target.weixinPayLayout = null;
    target.bottomLayout = null;
    target.walletCheck = null;
    target.walletLayout = null;
    target.billLayout = null;
    target.tableTitle = null;
    target.table = null;
    target.tableLayout = null;
    target.timeLayout = null;
    target.peopleLayout = null;
    target.addressTitle = null;
    target.address = null;
    target.addressLayout = null;
    target.bill = null;
    target.discountMsg = null;
    target.discount1 = null;
    target.discount2 = null;
    target.remarkLayout = null;
    target.waimaiDes = null;
    target.totalPrice = null;
    target.walletTitle = null;
    target.walletDes = null;
    target.totalPriceDes = null;
    target.alipayCheck = null;
    target.btnMore = null;

    // Clearing the reference is what makes a later unbind call fail at the check above.
    this.target = null;
  }
}
