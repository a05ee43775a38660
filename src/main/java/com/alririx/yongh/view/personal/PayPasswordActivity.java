/*
 * Runs the payment password screen: a switch for the isNotPwdPay setting and a row that opens a
 * reset dialog. The switch starts from the isNotPwdPay intent extra, or from a user-info request
 * when that extra is absent. Tapping the switch opens a password dialog. The password, user id and
 * requested state then go to personInfoPresenter.updateUserInfo. The switch ends on the requested
 * state on success, or flips back on failure or cancel.
 */
package com.alririx.yongh.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import com.alririx.yongh.R;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.alririx.yongh.presenter.SettingPresenter;
import com.alririx.yongh.view.personal.dialog.ResetPayPassDialog;
import com.alririx.yongh.view.personal.dialog.SettingPayPassDialog;

/**
 * Function:设置支付密码
 */
public class PayPasswordActivity extends MvpActivity<SettingPresenter> {


    /**
     * Carries this screen's user-info and update requests and is handed to the reset dialog;
     * created in initData.
     */
    private PersonInfoPresenter personInfoPresenter;
    @BindView(R.id.update_blance_pay_layout)
    RelativeLayout updateBlancePayLayout;
    @BindView(R.id.switch_view)
    SwitchView switchView;
    /**
     * Switch state read from the intent; false when the extra is missing.
     */
    private boolean isNotPwdPay;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initData() {
        personInfoPresenter = new PersonInfoPresenter(this);
        updateBlancePayLayout.setOnClickListener(this);
        isNotPwdPay = getIntent().getBooleanExtra("isNotPwdPay", false);
        switchView.toggleSwitch(isNotPwdPay);
        // Settings opens this screen without the extra: the backend tells the state then.
        if (!getIntent().hasExtra("isNotPwdPay")) {
            personInfoPresenter.getUserInfo(new RequestListener<Result<LoginBean>>() {
                @Override
                public void onSuccess(Result<LoginBean> result) {
                    // Boolean.TRUE.equals makes any answer other than true, null included, leave
                    // the switch off; on failure the switch keeps the false default.
                    switchView.toggleSwitch(Boolean.TRUE.equals(result.getData().isNotPwdPay));
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
    }

    @Override
    protected void initListener() {
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOpened is read after the tap and passed as the requested state, which change
                // keeps on success.
                change(switchView.isOpened());
            }
        });
    }

    /**
     * flag is the state the user asked for: the switch is set to flag after the server accepts, or
     * back to !flag on cancel or failure.
     */
    private void change(final boolean flag) {
        SettingPayPassDialog dialog = new SettingPayPassDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);//禁止点击外部取消对话框
        dialog.show();
        dialog.setOnFinishListener(new SettingPayPassDialog.OnFinishListener() {
            @Override
            public void finish(String password) {
                showProgressDialog();
                RequestBean bean = new RequestBean();
                bean.userId = getBaseUserId();
                bean.payPwd = password;
                bean.isNotPwdPay = flag;
                personInfoPresenter.updateUserInfo(bean, new RequestListener<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> bean) {
                        switchView.toggleSwitch(flag);
                        dismissProgressDialog();
                        showToast("设置成功");
                    }

                    @Override
                    public void onFail(String msg) {
                        switchView.toggleSwitch(!flag);
                        showToast(msg);
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void cancel() {
                switchView.toggleSwitch(!flag);
            }
        });
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_pay_set_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_blance_pay_layout:
                // The dialog is given the shared personInfoPresenter; super.onClick still runs
                // after the switch for every click, this id included.
                new ResetPayPassDialog(mContext, personInfoPresenter).show();
                break;
        }
        super.onClick(v);
    }
}
