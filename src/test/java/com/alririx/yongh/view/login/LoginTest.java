/*
 * Covers SMS login end to end. A code is requested from the backend, and the 60-second resend
 * countdown is driven by a TestScheduler that is hooked in as RxJava's computation scheduler.
 * Logging in must persist the login flag, mobile, notify setting and push alias, and the home
 * screen below must pick up the new user through onNewIntent. Further tests check the input checks
 * in their order, the dialog for a wrong code, and the agreement page opened from the login screen
 * and from settings.
 */
package com.alririx.yongh.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.personal.SettingActivity;
import com.alririx.yongh.view.shop.ShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ScreenTest {

    @Test
    public void smsCodeFromBackendLogsInAndHomeListsShops() {
        locateInHangzhou();
        // The home screen is built with a controller so a new intent can be delivered to it later.
        // With no user logged in, the first thing it starts is the login screen.
        ActivityController<ShopActivity> home = Robolectric.buildActivity(ShopActivity.class).setup();
        LoginActivity login = start(LoginActivity.class, next(home.get()));
        Button getSms = login.findViewById(R.id.get_sms);
        EditText code = login.findViewById(R.id.sms_code);
        ((EditText) login.findViewById(R.id.mobile)).setText("13900001111");
        TestScheduler clock = new TestScheduler();
        // From here on the countdown moves only when the clock is advanced, and not with real
        // time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            tap(getSms);
            idleUntilToast("验证码发送成功");
            // the code comes by SMS, not filled in from the answer
            assertEquals(0, code.getText().length());
            // Reads the code the backend stored for this mobile under the "/1" key and types it
            // in, as a user would.
            code.setText(server.store.codes.get("13900001111/1"));
            // Each step advances the clock one second and then runs the main looper so the label
            // updates. After the first second the button reads 59 and is not clickable, and after
            // 60 steps it shows its original text again and is clickable.
            for (int second = 1; second <= 60; second++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                if (second == 1) {
                    assertEquals("59", getSms.getText().toString());
                    assertFalse(getSms.isClickable());
                }
            }
            assertEquals("获取验证码", getSms.getText().toString());
            assertTrue(getSms.isClickable());
        } finally {
            // Runs in finally so the test scheduler never leaks into other tests, even when an
            // assertion fails.
            RxJavaHooks.reset();
        }

        ((CheckBox) login.findViewById(R.id.rbYHXY)).setChecked(true);
        tap(login.findViewById(R.id.login));
        // A successful login finishes the login screen and starts ShopActivity again.
        idleUntil(login::isFinishing);
        Intent again = next(login);
        assertEquals(ShopActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(XmlDb.getBoolean(login, "login_status", false));
        assertEquals("13900001111", XmlDb.getString(login, "loginMobiel", ""));
        assertEquals("1", XmlDb.getString(login, "msg_notify", ""));
        assertEquals("13900001111", login.getSharedPreferences("push", Context.MODE_PRIVATE).getString("alias", null));

        // singleTask: the home screen below gets the intent; its drawer names the new user
        home.newIntent(again);
        TextView name = home.get().findViewById(R.id.user_phone);
        // The default nickname is "用户" plus the last four digits of the mobile, so 13900001111
        // gives 用户1111, both in the drawer and in storage.
        assertEquals("用户1111", name.getText().toString());
        assertEquals("用户1111", XmlDb.getString(login, "nick_name", ""));
        idleUntil(() -> shows(home.get(), "西湖小厨") && shows(home.get(), "江南快餐"));
        // A new user's wallet shows a balance of 0.0.
        idleUntil(() -> "￥：0.0".equals(text(home.get(), R.id.wallet)));
    }

    @Test
    public void validationAndWrongCode() {
        LoginActivity login = start(LoginActivity.class);
        EditText mobile = login.findViewById(R.id.mobile);
        EditText code = login.findViewById(R.id.sms_code);
        // The toasts come in this order: empty mobile, a 7-digit mobile, an empty code, then the
        // agreement left unchecked.
        tap(login.findViewById(R.id.get_sms));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        mobile.setText("1390000");
        tap(login.findViewById(R.id.get_sms));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        tap(login.findViewById(R.id.login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("000000");
        tap(login.findViewById(R.id.login));
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        mobile.setText("13900002222");
        tap(login.findViewById(R.id.get_sms));
        idleUntilToast("验证码发送成功");
        // Turns the typed 000000 into 0000009, which the backend rejects in a dialog, and the
        // login flag stays false.
        code.setText(code.getText() + "9");
        ((CheckBox) login.findViewById(R.id.rbYHXY)).setChecked(true);
        tap(login.findViewById(R.id.login));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证码错误") != null);
        assertFalse(XmlDb.getBoolean(login, "login_status", false));
    }

    @Test
    public void agreementOpensFromLoginAndFromSettings() {
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.llxieyi));
        XieYiActivcity fromLogin = start(XieYiActivcity.class, next(login));
        assertTrue(shows(fromLogin, "隐私政策与用户协议"));
        WebView page = fromLogin.findViewById(R.id.webView);
        // The agreement screen loads its page from this URL into the WebView.
        assertEquals("http://terms.example/xieyi.php", shadowOf(page).getLastLoadedUrl());

        loginAs("13800138000");
        SettingActivity settings = start(SettingActivity.class);
        // The user agreement entry in settings opens the same agreement screen.
        click(settings.getWindow().getDecorView(), "用户协议");
        assertEquals(XieYiActivcity.class.getName(), next(settings).getComponent().getClassName());
    }
}
