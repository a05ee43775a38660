/*
 * Connects the activity's view fields to views in a layout and clears them again later. The
 * constructor finds each id under source, casts it to the field's declared type and writes it
 * straight into the target's package-visible fields. unbind sets every one of those fields to null
 * and drops the target, so a second call fails.
 */
package com.alririx.yongh.view.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing under source
    // or has another type, so the layout and these field types must agree.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", LinearLayout.class);
    target.detailAddrss = Utils.findRequiredViewAsType(source, R.id.detail_addrss, "field 'detailAddrss'", EditText.class);
    target.saveBt = Utils.findRequiredViewAsType(source, R.id.save_bt, "field 'saveBt'", Button.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    target.sexBoy = Utils.findRequiredViewAsType(source, R.id.sex_boy, "field 'sexBoy'", RadioButton.class);
    target.sexGirl = Utils.findRequiredViewAsType(source, R.id.sex_girl, "field 'sexGirl'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, so a repeated unbind throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.mobile = null;
    target.userAddress = null;
    target.addAddress = null;
    target.detailAddrss = null;
    target.saveBt = null;
    target.sexGroup = null;
    target.sexBoy = null;
    target.sexGirl = null;

    // Clearing target last is what makes the guard above trip on a repeated call.
    this.target = null;
  }
}
