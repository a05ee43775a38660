/*
 * Walks the real start path by following intents. It builds the launcher activity named by the
 * package manager, then builds each next screen from the intent the previous one started. On the
 * login screen it fills in the phone number, the code the stub backend recorded, and the agreement
 * box. It waits for login to finish, then locates the device before building the home screen.
 */
package com.alririx.yongh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: the stub backend and the manifest's launcher activity under Robolectric.
 * It prints what each screen shows on the way from the guide pages through the login to the home
 * screen. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTest {

    @Test
    public void start() throws Exception {
        App app = App.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent only names a class, so that class is loaded by name and built with
        // the intent.
        Activity guide = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show(guide, "guide");
        ((ViewPager) guide.findViewById(R.id.vp)).setCurrentItem(2);
        guide.findViewById(R.id.welcome_btn_start).performClick();

        // Home is built first; for a logged-out user it starts the login screen, which is taken
        // from it next.
        Activity home = start(next(guide));
        Activity login = start(next(home));
        show(login, "login");
        ((EditText) login.findViewById(R.id.mobile)).setText("13800138000");
        login.findViewById(R.id.get_sms).performClick();
        // The stub stores codes under the phone number, a slash and the type, and type 1 is the
        // login code.
        idleUntil(() -> server.store.codes.containsKey("13800138000/1"));
        ((EditText) login.findViewById(R.id.sms_code)).setText(server.store.codes.get("13800138000/1"));
        ((CheckBox) login.findViewById(R.id.rbYHXY)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        // Login finishing marks its success; only after that does it hold the started home intent.
        idleUntil(login::isFinishing);

        // Location must be set before setup() runs the home screen's creation.
        locateInHangzhou();
        Activity shop = start(next(login));
        idleUntil(() -> shows(shop, "西湖小厨"));
        show(shop, "home");
    }

    /**
     * Same building as the inherited start, but the class comes from the intent rather than being
     * passed in.
     */
    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(Activity activity, String name) throws InterruptedException {
        // About half a second of idling and sleeping, so answers that arrive from the backend
        // threads get posted and drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (TextView view : texts(root)) {
            // Empty views fall back to their hint, and a missing hint concatenates to "null",
            // which the next check drops.
            String text = view.getText().length() > 0 ? view.getText().toString() : "" + view.getHint();
            if (!"null".equals(text) && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        try {
            // Bitmap.createBitmap rejects zero sizes, so an unmeasured root still yields a 1 by 1
            // picture.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (picture: " + png.getPath() + ")");
        } catch (Throwable e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }
}
