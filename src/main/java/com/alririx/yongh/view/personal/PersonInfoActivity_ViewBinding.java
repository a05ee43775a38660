/*
 * ButterKnife binding for PersonInfoActivity: the constructor looks up every @BindView field of
 * that activity in the source view by id and assigns it, and unbind sets the same fields back to
 * null. target is set from construction until unbind, and doubles as the marker that the bindings
 * were cleared. The type parameter lets the binding accept PersonInfoActivity or any subclass of
 * it.
 */
package com.alririx.yongh.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind reads it to detect a second call.
   */
  protected T target;

  @UiThread
  public PersonInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // loginImage is the Glide target for the head image in refresh.
    target.loginImage = Utils.findRequiredViewAsType(source, R.id.login_image, "field 'loginImage'", ImageView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.vipMage = Utils.findRequiredViewAsType(source, R.id.vip_mage, "field 'vipMage'", ImageView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.nickNameImage = Utils.findRequiredViewAsType(source, R.id.nick_name_image, "field 'nickNameImage'", ImageView.class);
    target.nickNameLayout = Utils.findRequiredViewAsType(source, R.id.nick_name_layout, "field 'nickNameLayout'", RelativeLayout.class);
    target.mobileTitle = Utils.findRequiredViewAsType(source, R.id.mobile_title, "field 'mobileTitle'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
    target.nameImage = Utils.findRequiredViewAsType(source, R.id.name_image, "field 'nameImage'", ImageView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", RelativeLayout.class);
    target.sexTitle = Utils.findRequiredViewAsType(source, R.id.sex_title, "field 'sexTitle'", TextView.class);
    target.sexImage = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'sexImage'", ImageView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    target.birthTitle = Utils.findRequiredViewAsType(source, R.id.birth_title, "field 'birthTitle'", TextView.class);
    target.birthImage = Utils.findRequiredViewAsType(source, R.id.birth_image, "field 'birthImage'", ImageView.class);
    target.birthLayout = Utils.findRequiredViewAsType(source, R.id.birth_layout, "field 'birthLayout'", RelativeLayout.class);
    target.passwordTitle = Utils.findRequiredViewAsType(source, R.id.password_title, "field 'passwordTitle'", TextView.class);
    target.passwordImage = Utils.findRequiredViewAsType(source, R.id.password_image, "field 'passwordImage'", ImageView.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", RelativeLayout.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", TextView.class);
    // address_image is looked up as a TextView, matching the field's declared type; the layout
    // must declare it as a TextView for the lookup to pass.
    target.addressImage = Utils.findRequiredViewAsType(source, R.id.address_image, "field 'addressImage'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    // radioGroup is what refresh checks by sex_boy or sex_girl id; the two buttons themselves are
    // bound at the end.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.nickTitle = Utils.findRequiredViewAsType(source, R.id.nick_title, "field 'nickTitle'", TextView.class);
    // mobileLayout and the other row layouts get their click listeners in initData, so they must
    // be bound before it runs.
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobileLayout'", RelativeLayout.class);
    target.sexBoy = Utils.findRequiredViewAsType(source, R.id.sex_boy, "field 'sexBoy'", RadioButton.class);
    target.sexGirl = Utils.findRequiredViewAsType(source, R.id.sex_girl, "field 'sexGirl'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling each field drops the activity's references to the views; the list matches the
    // constructor's assignments one for one.
    target.loginImage = null;
    target.userPhone = null;
    target.vipMage = null;
    target.loginLayout = null;
    target.nickName = null;
    target.nickNameImage = null;
    target.nickNameLayout = null;
    target.mobileTitle = null;
    target.mobile = null;
    target.nameTitle = null;
    target.nameImage = null;
    target.nameLayout = null;
    target.sexTitle = null;
    target.sexImage = null;
    target.sexLayout = null;
    target.birthTitle = null;
    target.birthImage = null;
    target.birthLayout = null;
    target.passwordTitle = null;
    target.passwordImage = null;
    target.passwordLayout = null;
    target.addressTitle = null;
    target.addressImage = null;
    target.addressLayout = null;
    target.radioGroup = null;
    target.nickTitle = null;
    target.mobileLayout = null;
    target.sexBoy = null;
    target.sexGirl = null;

    // Clearing target last makes any later unbind hit the check above.
    this.target = null;
  }
}
