/*
 * Collects a phone number and SMS code and asks the presenter to send a code or to log in. On a
 * successful login it stores the returned user fields in XmlDb, registers a push alias and
 * replaces itself with ShopActivity. ButterKnife.bind in onCreate fills the @BindView fields and
 * wires the two @OnClick handlers through LoginActivity_ViewBinding. Both requests report back
 * through RequestListener callbacks that update the views and use mContext.
 */
package com.alririx.yongh.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.presenter.LoginPresenter;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.shop.ShopActivity;
import com.qiantai.base.widget.AlertDialog;

import java.util.Set;

public class LoginActivity extends MvpActivity<LoginPresenter> {

    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.sms_code)
    EditText smsCode;
    @BindView(R.id.get_sms)
    Button getSms;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.rbYHXY)
    CheckBox rbYHXY;
    @BindView(R.id.llxieyi)
    LinearLayout llxieyi;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initData() {
        XmlDb.getBoolean(mContext, "login_status", false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideBack();
        // The agreement row opens XieYiActivcity. login refuses to proceed until the rbYHXY
        // checkbox is ticked, so this row is where the user can read what they are agreeing to.
        llxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, XieYiActivcity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected int setRootView() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches getSmsCode and login as click handlers; without
        // this call those fields stay null.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.get_sms)
    public void getSmsCode() {
        // Validation only checks that the trimmed text is non-empty and exactly 11 characters
        // long. Digits are not checked, so "1234567890a" is passed to the presenter.
        String phone = mobile.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(mContext, "请输入手机号码");
            return;
        }

        if (phone.length() != 11) {
            ToastUtils.showShortToast(mContext, "请输入正确的手机号码");
            return;
        }
        // The getSms button is passed along with the request so the presenter can act on it. On
        // success, focus moves to the code field so the received code can be typed straight away.
        mvpPresenter.getSMSCode(phone, "1", new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                smsCode.requestFocus();
                Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }, getSms);
    }

    @OnClick(R.id.login)
    public void login() {
        // phone is final because the success callback later saves it under loginMobiel.
        final String phone = mobile.getText().toString().trim();
        String code = smsCode.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // Checks run in order: phone, then code, then agreement. The first one that fails shows
        // its toast and stops. The code field has no length check.
        if(!rbYHXY.isChecked()){
            showToast("请勾选用户协议");
            return;
        }
        KeyboardUtils.hideSoftInput(LoginActivity.this);
        mvpPresenter.login(phone, code, new RequestListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // Persists the session: the login flag, the user id, the profile fields from the
                // response and the typed phone are each written under their own XmlDb key. Then
                // the push alias is set, and ShopActivity is started while finish removes this
                // screen, so Back does not return to login.
                XmlDb.saveBoolean(mContext, "login_status", true);
                XmlDb.saveInt(mContext, "userId", loginBean.userId);
                XmlDb.saveInt(mContext, "last_Version_Key", 244);
                XmlDb.saveString(mContext, "Head_Portrait", loginBean.headPortrait);
                XmlDb.saveString(mContext, "loginMobiel", phone);
                XmlDb.saveString(mContext, "Head_name", loginBean.userName);
                XmlDb.saveString(mContext, "msg_notify", loginBean.msgSwitch);
                XmlDb.saveString(mContext, "nick_name", loginBean.nickName);
                registerJpush(loginBean.loginAccount);
                startActivity(ShopActivity.class);
                finish();
            }

            @Override
            public void onFail(String msg) {
                // A failure shows the server message in a dialog whose button does nothing beyond
                // dismissing it. The user stays on this screen with the inputs unchanged.
                new AlertDialog(mContext).builder().setCancelable(false).setTitle("温馨提示").setMsg
                        (msg).setCancelable(true)
                        .setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        });

    }

    /**
     * Sets the push alias to the given account with null tags. The callback logs a message only
     * for result codes 0 and 6002 and ignores every other code.
     */
    final void registerJpush(String phone) {
        JPushInterface.setAliasAndTags(getApplicationContext(), phone, null, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                switch (responseCode) {
                    case 0:
                        Logger.d("注册成功");
                        break;
                    case 6002:
                        Logger.d("注册失败");
                        break;
                }
            }
        });
    }
}
