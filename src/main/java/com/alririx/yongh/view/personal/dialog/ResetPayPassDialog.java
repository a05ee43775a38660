/*
 * Dialog that sets a new pay password after an SMS check. The phone comes from XmlDb under
 * "loginMobiel" and is shown in the text. The get_sms button asks the presenter for a code of type
 * "3" and also passes the button itself. The ok button requires a non-empty code and a
 * six-character password, then sends resetPayPwd with the user id, code and password. The dialog
 * closes only when that succeeds. Toasts, progress and the user id all come from the presenter's
 * activity.
 */
package com.alririx.yongh.view.personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.alririx.yongh.utils.XmlDb;
import com.blankj.utilcode.utils.StringUtils;

/**
 * Resets the pay password with an SMS code (type "3") sent to the logged-in phone.
 */
public class ResetPayPassDialog extends Dialog {

    public ResetPayPassDialog(Context context, PersonInfoPresenter presenter) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reset_pay_pass);
        // All messages, progress and the user id go through the presenter's activity, not the
        // context argument.
        BaseActivity activity = presenter.mContext;
        String phone = XmlDb.getString(activity, "loginMobiel", "");
        EditText smsCode = findViewById(R.id.sms_code);
        EditText password = findViewById(R.id.password);
        Button getSms = findViewById(R.id.get_sms);
        ((TextView) findViewById(R.id.mobile)).setText("验证码将发送至" + phone);
        getSms.setOnClickListener(v -> presenter.getSMSCode(phone, "3", new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                activity.showToast("验证码发送成功");
            }

            @Override
            public void onFail(String msg) {
                activity.showToast(msg);
            }
        }, getSms));
        findViewById(R.id.ok_btn).setOnClickListener(v -> {
            String code = smsCode.getText().toString().trim();
            // Whitespace-only input counts as empty after the trim.
            if (StringUtils.isEmpty(code)) {
                activity.showToast("请输入验证码");
                return;
            }
            String pwd = password.getText().toString().trim();
            // Only the length is checked, after the trim. Any six characters pass.
            if (pwd.length() != 6) {
                activity.showToast("请输入6位支付密码");
                return;
            }
            RequestBean requestBean = new RequestBean();
            requestBean.userId = activity.getBaseUserId();
            requestBean.smsCode = code;
            requestBean.payPwd = pwd;
            activity.showProgressDialog();
            presenter.resetPayPwd(requestBean, new RequestListener<String>() {
                @Override
                public void onSuccess(String s) {
                    activity.dismissProgressDialog();
                    activity.showToast("重置成功");
                    // On failure the dialog stays open, so the user can fix the code or the
                    // password and try again.
                    dismiss();
                }

                @Override
                public void onFail(String msg) {
                    activity.dismissProgressDialog();
                    activity.showToast(msg);
                }
            });
        });
        // Closes without sending anything.
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
    }
}
