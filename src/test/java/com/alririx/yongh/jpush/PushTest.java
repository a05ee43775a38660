/*
 * Checks the push receiver's route from a notification to the home screen. The manifest's receiver
 * for opened notifications must be MyReceiver. A received notification starts nothing, while an
 * opened one starts ShopActivity as a fresh, cleared task that carries the notification id. The
 * home screen built from that intent then loads the stub's shop for a logged-in user in Hangzhou.
 */
package com.alririx.yongh.jpush;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.alririx.yongh.App;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.view.shop.ShopActivity;

import org.junit.Test;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ScreenTest {

    @Test
    public void openedNotificationShowsHome() {
        App app = App.getInstance();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(opened, 0);
        // Only the first matching receiver is checked.
        assertEquals(MyReceiver.class.getName(), receivers.get(0).activityInfo.name);

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        shadowOf(Looper.getMainLooper()).idle();
        // Merely receiving a notification must not open any screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly these two, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        // The id 7 sent in the broadcast must reach the started screen.
        assertEquals(7, home.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));

        // Login and location come before the screen is built, because setup() creates it at once.
        loginAs("13900005656");
        locateInHangzhou();
        ShopActivity shop = start(ShopActivity.class, home);
        idleUntil(() -> shows(shop, "西湖小厨"));
    }
}
