/*
 * Checks the no-password-pay switch on the pay password screen, opened from the profile and from
 * settings, and the reset of the pay password with an SMS code. Flipping the switch in either
 * direction asks for the current pay password in a dialog. The switch changes only once the server
 * accepts the password. The reset dialog checks the code first, then six password digits, and only
 * then the server's verdict on the code. The final flips prove that the reset password replaced
 * the old one.
 */
package com.alririx.yongh.view.personal;

import android.app.Dialog;
import android.widget.EditText;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.RequestBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ch.ielse.view.SwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayPasswordTest extends ScreenTest {

    /** Flips the switch and answers the password dialog; null cancels it. */
    private static void flip(SwitchView view, String password) {
        // The latest dialog is the one the tap just opened.
        tap(view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (password == null) {
            tap(dialog.findViewById(R.id.cancel_btn));
            return;
        }
        dialog.<EditText>findViewById(R.id.password).setText(password);
        tap(dialog.findViewById(R.id.ok_btn));
    }

    @Test
    public void noPasswordPaySwitchAndResetWithSmsCode() {
        loginAs("13800138000");
        PersonInfoActivity profile = start(PersonInfoActivity.class);
        idleUntil(() -> shows(profile, "老顾客"));
        tap(profile.findViewById(R.id.password_layout));
        PayPasswordActivity pay = start(PayPasswordActivity.class, next(profile));
        SwitchView view = pay.findViewById(R.id.switch_view);
        assertFalse(view.isOpened());
        // Five digits are rejected before any request, so the toast is read at once and the dialog
        // stays open; the next line cancels it.
        flip(view, "12345");
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));
        assertFalse(view.isOpened());
        flip(view, "654321");
        idleUntilToast("支付密码错误");
        assertFalse(view.isOpened());
        flip(view, "123456");
        idleUntilToast("设置成功");
        assertTrue(view.isOpened());
        RequestBean user = new RequestBean();
        user.setUserId(1);
        // The server's user record must reflect the switch, not only the view.
        assertTrue(server.store.getUserInfo(user).isNotPwdPay);

        SettingActivity settings = start(SettingActivity.class);
        click(settings.getWindow().getDecorView(), "支付密码设置");
        PayPasswordActivity fromSettings = start(PayPasswordActivity.class, next(settings));
        // A second screen opened from settings reads the state back and must show the switch on.
        idleUntil(() -> fromSettings.<SwitchView>findViewById(R.id.switch_view).isOpened());

        click(pay.getWindow().getDecorView(), "修改余额支付密码");
        Dialog reset = ShadowDialog.getLatestDialog();
        // The reset dialog shows the logged-in user's number.
        assertTrue(find(reset.getWindow().getDecorView(), "13800138000") != null);
        tap(reset.findViewById(R.id.ok_btn));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(reset.findViewById(R.id.get_sms));
        idleUntilToast("验证码发送成功");
        reset.<EditText>findViewById(R.id.sms_code).setText("000000");
        reset.<EditText>findViewById(R.id.password).setText("8888");
        tap(reset.findViewById(R.id.ok_btn));
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        reset.<EditText>findViewById(R.id.password).setText("888888");
        tap(reset.findViewById(R.id.ok_btn));
        idleUntilToast("验证码错误");
        // Uses the code the store issued for this number, after the wrong code "000000" was
        // refused.
        reset.<EditText>findViewById(R.id.sms_code).setText(smsCode("13800138000", "3"));
        tap(reset.findViewById(R.id.ok_btn));
        idleUntilToast("重置成功");
        assertFalse(reset.isShowing());

        flip(view, "123456");
        idleUntilToast("支付密码错误");
        // The old password no longer works after the reset, so the switch stays on.
        assertTrue(view.isOpened());
        flip(view, "888888");
        idleUntilToast("设置成功");
        assertFalse(view.isOpened());
    }
}
