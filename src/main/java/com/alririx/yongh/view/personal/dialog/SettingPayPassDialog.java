/*
 * Dialog that asks for a six-character pay password. The ok button dismisses the dialog, then
 * passes the password to finish(). The cancel button and the back key both reach the listener's
 * cancel() through the cancel listener. The listener may be set after show(), because it is read
 * at click time.
 */
package com.alririx.yongh.view.personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;

import com.alririx.yongh.R;
import com.blankj.utilcode.utils.ToastUtils;

/**
 * Asks for the 6-digit pay password: 确定 hands it to finish(), 取消 or back calls cancel().
 */
public class SettingPayPassDialog extends Dialog {
    private OnFinishListener onFinishListener;

    public SettingPayPassDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_setting_pay_pass);
        EditText password = findViewById(R.id.password);
        findViewById(R.id.ok_btn).setOnClickListener(v -> {
            String pwd = password.getText().toString().trim();
            if (pwd.length() != 6) {
                ToastUtils.showShortToast(getContext(), "请输入6位支付密码");
                return;
            }
            // dismiss() does not fire the cancel listener, so a confirmed password never also
            // triggers cancel().
            dismiss();
            if (onFinishListener != null) {
                onFinishListener.finish(pwd);
            }
        });
        // cancel() rather than dismiss(), so the cancel listener runs.
        findViewById(R.id.cancel_btn).setOnClickListener(v -> cancel());
        setOnCancelListener(dialog -> {
            // A dialog with no listener set just closes.
            if (onFinishListener != null) {
                onFinishListener.cancel();
            }
        });
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void finish(String password);

        void cancel();
    }
}
