/*
 * Lets the user move their login account to a new phone number that is verified by an SMS code.
 * The get-code button sends the typed number to PersonInfoPresenter.getSMSCode. The submit button
 * sends the same typed number, the code and the stored user id to updateLoginAccount. Only when
 * that succeeds is the new number saved under the "loginMobiel" XmlDb key and the screen closed.
 */
package com.alririx.yongh.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.alririx.yongh.utils.XmlDb;

public class UpdateMobileActivity extends MvpActivity<PersonInfoPresenter> {

    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.sms_code)
    EditText smsCode;
    @BindView(R.id.get_sms)
    Button   getSms;
    @BindView(R.id.login)
    Button   login;
    /**
     * Holds the "mobile" extra from the starting intent; it is null when the intent carries no
     * such extra.
     */
    private String mobile_;

    @Override
    protected int setRootView() {
        return R.layout.activity_update_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }


    @Override
    protected void initData() {

        Intent intent = getIntent();
        // The current number; the code goes to the new one typed into the mobile field.
        mobile_ = intent.getStringExtra("mobile");

    }

    @Override
    protected void initListener() {

        getSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before the empty check, so input of only spaces is
                // rejected the same way as no input.
                final String newMobile = mobile.getText().toString().trim();
                if (StringUtils.isEmpty(newMobile)) {
                    showToast("请输入手机号码");
                    return;
                }
                showProgressDialog();
                // Passes the number, the literal "2" and the get-code button along with the
                // listener; the progress dialog is dismissed on both success and failure.
                mvpPresenter.getSMSCode(newMobile, "2", new RequestListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showToast("验证码发送成功");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(String s) {
                        showToast("验证码发送失败");
                        dismissProgressDialog();
                    }
                }, getSms);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new account is the typed number, the one the code was sent to.
                final String newMobile = mobile.getText().toString().trim();
                if (StringUtils.isEmpty(newMobile)) {
                    showToast("请输入手机号码");
                    return;
                }
                // The code is checked only after the number passes, so an empty form shows the
                // missing-number toast first.
                String code = smsCode.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                showProgressDialog();
                // The request carries the user id from the base class, the new number as
                // loginAccount, and the typed code.
                RequestBean requestBean = new RequestBean();
                requestBean.userId = getBaseUserId();
                requestBean.loginAccount = newMobile;
                requestBean.smsCode = code;
                mvpPresenter.updateLoginAccount(requestBean, new RequestListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Saves the new number under the same "loginMobiel" key that
                        // SettingActivity removes at logout. The screen closes only on success; on
                        // failure it stays open with the typed input kept.
                        XmlDb.saveString(mContext, "loginMobiel", newMobile);
                        showToast("修改手机号码成功");
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onFail(String s) {
                        showToast("修改失败");
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }



}
