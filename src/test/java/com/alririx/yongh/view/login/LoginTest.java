package com.alririx.yongh.view.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.shop.ShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ScreenTest {

    @Test
    public void smsCodeFromBackendLogsInAndHomeListsShops() {
        LoginActivity login = start(LoginActivity.class);
        EditText code = login.findViewById(R.id.sms_code);
        ((EditText) login.findViewById(R.id.mobile)).setText("13900001111");
        tap(login.findViewById(R.id.get_sms));
        idleUntilToast("验证码发送成功");
        assertEquals(6, code.getText().length());
        assertFalse(login.findViewById(R.id.get_sms).isClickable());

        ((CheckBox) login.findViewById(R.id.rbYHXY)).setChecked(true);
        tap(login.findViewById(R.id.login));
        idleUntil(login::isFinishing);
        Intent home = next(login);
        assertEquals(ShopActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(XmlDb.getBoolean(login, "login_status", false));
        assertEquals("13900001111", XmlDb.getString(login, "loginMobiel", ""));

        locateInHangzhou();
        ShopActivity shop = start(ShopActivity.class, home);
        idleUntil(() -> shows(shop, "西湖小厨") && shows(shop, "江南快餐"));
        assertEquals(null, shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void validationAndWrongCode() {
        LoginActivity login = start(LoginActivity.class);
        EditText mobile = login.findViewById(R.id.mobile);
        EditText code = login.findViewById(R.id.sms_code);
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
        code.setText(code.getText() + "9");
        ((CheckBox) login.findViewById(R.id.rbYHXY)).setChecked(true);
        tap(login.findViewById(R.id.login));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证码错误") != null);
        assertFalse(XmlDb.getBoolean(login, "login_status", false));
    }
}
