package com.alririx.yongh;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.bean.OrderDetailBean;
import com.alririx.yongh.bean.PlaceOrderBean;
import com.alririx.yongh.bean.PlaceProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.utils.XmlDb;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Screens driven against the stub backend, started once per test class on a free port. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ScreenTest.CityGeocoder.class)
public abstract class ScreenTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("server_url");
    }

    /** Runs the main looper until the condition holds, while the backend answers on other threads. */
    protected static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Runs the main looper with the clock moved on, e.g. past an animation. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Has the backend send an SMS code of the type to the phone; answers the code sent. */
    protected static String smsCode(String phone, String type) {
        RequestBean request = new RequestBean();
        request.setPhone(phone);
        request.setType(type);
        server.store.getSmsCode(request);
        return server.store.codes.get(phone + "/" + type);
    }

    /** Logs the phone in at the backend and stores the login as LoginActivity does. */
    protected static LoginBean loginAs(String phone) {
        RequestBean request = new RequestBean();
        request.setLoginAccount(phone);
        request.setSmsCode(smsCode(phone, "1"));
        LoginBean bean = server.store.toLogin(request);
        App app = App.getInstance();
        XmlDb.saveBoolean(app, "login_status", true);
        XmlDb.saveInt(app, "userId", bean.userId);
        XmlDb.saveString(app, "loginMobiel", phone);
        XmlDb.saveString(app, "nick_name", bean.nickName);
        XmlDb.saveString(app, "msg_notify", bean.msgSwitch);
        return bean;
    }

    /** Places an order for the user at the backend: product id and count pairs; answers its number. */
    protected static String placeOrder(int userId, int shopId, String consumePattern, int... lines) {
        PlaceOrderBean order = new PlaceOrderBean();
        order.userId = userId;
        order.shopId = shopId;
        order.consumePattern = consumePattern;
        order.products = new ArrayList<>();
        for (int i = 0; i < lines.length; i += 2) {
            PlaceProductBean line = new PlaceProductBean();
            line.productId = lines[i];
            line.num = lines[i + 1];
            order.products.add(line);
        }
        return server.store.createOrder(order).orderNo;
    }

    /** The user's orders at the backend, newest first. */
    protected static List<OrderDetailBean> orders(int userId) {
        RequestBean request = new RequestBean();
        request.userId = userId;
        return server.store.selectOrderList(request);
    }

    protected static double balance(int userId) {
        RequestBean request = new RequestBean();
        request.userId = userId;
        return server.store.walletBillList(request).money;
    }

    /** Grants location and puts the device at the point, in the named city (Hangzhou by default). */
    protected static void locateAt(double lat, double lng, String city) {
        App app = App.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        CityGeocoder.addresses = Collections.singletonList(address);
    }

    protected static void locateInHangzhou() {
        locateAt(30.2590, 120.1300, "杭州市");
    }

    /** Answers every Geocoder with the city of locateAt (Robolectric's own shadow answers per instance). */
    @org.robolectric.annotation.Implements(Geocoder.class)
    public static class CityGeocoder {
        static List<Address> addresses = Collections.emptyList();

        @org.robolectric.annotation.Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The next screen the activity started, or fails. */
    protected static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            fail("no screen started");
        }
        return intent;
    }

    /** Every shown TextView (buttons included) under the view, with its text. */
    protected static List<TextView> texts(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of the shown TextViews with the id under the view, in order. */
    protected static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        for (TextView text : texts(view)) {
            if (text.getId() == id) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    protected static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    protected static TextView find(View root, String text) {
        for (TextView view : texts(root)) {
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** Clicks and lets the main looper run, as a real tap would before the next one. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    protected static void press(Dialog dialog, String text) {
        press(dialog.getWindow().getDecorView(), text);
    }

    /** The text of the TextView with the id under the root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types the password into the pay password dialog once it shows, and confirms. */
    protected static void enterPayPassword(String password) {
        idleUntil(() -> find(dialog(), "请输入支付密码") != null);
        ((EditText) dialog().findViewById(R.id.password)).setText(password);
        press(dialog(), "确定");
    }

    /** Taps the view that reads exactly the text, e.g. a dialog button whose message holds the same word. */
    protected static void press(View root, String text) {
        for (TextView view : texts(root)) {
            if (view.getText().toString().equals(text)) {
                tap(view);
                return;
            }
        }
        fail("no view reads " + text);
    }

    /** Drags the list down from its top, as pull-to-refresh. */
    protected static void pullDown(RecyclerView list) {
        list.scrollToPosition(0);
        idleFor(50);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 400, 0));
    }

    /** The content of the latest dialog shown. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The row of the list that shows the text, scrolled into view. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; find(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleFor(50);
        }
        View view = find(list, text);
        if (view == null) {
            fail("no row shows " + text);
        }
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The system picker's answer: one small PNG written to the cache folder. */
    protected static Intent pickedImage() throws IOException {
        File file = new File(App.getInstance().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }
}
