/*
 * Drives the settings screen end to end against the fake server and checks each action against
 * both the widgets and the server's store. The push switch is toggled twice and read back through
 * `msgSwitch`. A cache file of known size is planted so the size label and the clear-cache dialog
 * can be checked. The update check is run with the server's version code bumped and then restored,
 * and the support, pay-password and logout entries are exercised. Confirming logout must wipe the
 * saved login state, so the shop home then offers login again.
 */
package com.alririx.yongh.view.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.login.LoginActivity;
import com.alririx.yongh.view.shop.ShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ch.ielse.view.SwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends ScreenTest {

    /**
     * Reads the push flag straight from the server store for the given user, so the test can
     * confirm the toggle reached the backend and not just the widget.
     */
    private static String msgSwitch(int userId) {
        RequestBean request = new RequestBean();
        request.setUserId(userId);
        return server.store.getUserInfo(request).msgSwitch;
    }

    /**
     * Polls by advancing the main looper 100 ms per round until the most recent dialog is showing
     * and contains `text`, then returns that dialog. A dialog that is showing but has other text
     * keeps the loop waiting.
     */
    private static Dialog dialogShowing(String text) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pushSwitchCacheUpdateServiceAndLogout() throws Exception {
        int userId = loginAs("13900003333").userId;
        // Writes 2048 zero bytes into the app cache directory before the screen opens; 2048 / 1024
        // gives the "2.00KB" label checked later.
        try (FileOutputStream out = new FileOutputStream(new File(App.getInstance().getCacheDir(), "img.cache"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = start(SettingActivity.class);
        SwitchView push = settings.findViewById(R.id.switch_view);
        assertTrue(push.isOpened());
        tap(push);
        idleUntilToast("操作成功");
        assertFalse(push.isOpened());
        assertEquals("0", msgSwitch(userId));
        // A freshly started settings screen must also show the switch off, so the state is
        // reloaded rather than held only in the first activity.
        assertFalse(start(SettingActivity.class).<SwitchView>findViewById(R.id.switch_view).isOpened());
        tap(push);
        // Switching back on is awaited through the store value, because the widget may flip before
        // the request completes.
        idleUntil(() -> "1".equals(msgSwitch(userId)));
        assertTrue(push.isOpened());

        TextView cache = settings.findViewById(R.id.cach);
        assertEquals("2.00KB", cache.getText().toString());
        click(settings.getWindow().getDecorView(), "清除缓存");
        press(dialogShowing("确定要清除所有缓存吗?"), "确定");
        assertEquals("0.00KB", cache.getText().toString());

        assertTrue(shows(settings, "V2.4.4"));
        click(settings.getWindow().getDecorView(), "检查更新");
        idleUntilToast("已经是最新版本了");
        // With the server reporting 245 against the app's 2.4.4, the check offers a download. The
        // `finally` puts 244 back even if the dialog never appears, so the shared server does not
        // leak a newer version into later steps.
        server.latestVersionCode = "245";
        try {
            click(settings.getWindow().getDecorView(), "检查更新");
            press(dialogShowing("检查到有新版本，是否下载?"), "确定");
        } finally {
            server.latestVersionCode = "244";
        }
        Intent download = next(settings);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.latestDownloadURL, download.getDataString());

        click(settings.getWindow().getDecorView(), "联系客服");
        press(dialogShowing("请关注微信公众号"), "确定");

        click(settings.getWindow().getDecorView(), "支付密码设置");
        assertEquals(PayPasswordActivity.class.getName(), next(settings).getComponent().getClassName());

        tap(settings.findViewById(R.id.login_out));
        // Cancelling the logout question must leave the screen open; only the second, confirmed
        // attempt finishes it.
        press(dialogShowing("确定要退出当前账号吗?"), "取消");
        assertFalse(settings.isFinishing());
        tap(settings.findViewById(R.id.login_out));
        press(dialogShowing("确定要退出当前账号吗?"), "确定");
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        // After logout the login flag is false, the stored user id falls back to -1 and the push
        // alias is an empty string, not absent.
        assertFalse(XmlDb.getBoolean(settings, "login_status", false));
        assertEquals(-1, XmlDb.getInt(settings, "userId", -1));
        assertEquals("", settings.getSharedPreferences("push", Context.MODE_PRIVATE).getString("alias", null));
        ShopActivity home = start(ShopActivity.class);
        assertEquals("立即登录", home.<TextView>findViewById(R.id.user_phone).getText().toString());
    }
}
