/*
 * Drives the city picker from the home shop screen under Robolectric and checks three ways of
 * choosing a city: a touch on the letter index bar followed by a tap on the row, a click on a list
 * row found by its bean name, and a tap on the located-city row. After each choice, backHome hands
 * the picker's result to the home screen, which must reload its shop list for that city and store
 * the city's area id. With GPS turned off, the location row must leave the picker open.
 */
package com.alririx.yongh.view.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.CityBean;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.shop.ShopActivity;
import com.alririx.yongh.view.shop.ShopListTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityTest extends ScreenTest {

    /** Opens the city picker from the home drawer. */
    static CityActivity openFrom(ShopActivity home) {
        // Tapping the city row on the home screen only records the started intent, so the picker
        // is built from that intent by hand.
        tap(home.findViewById(R.id.city_layout));
        Intent intent = next(home);
        CityActivity city = start(CityActivity.class, intent);
        // Callers get the picker back only after the Beijing entry is on screen, so its lists are
        // filled before they read or click them.
        idleUntil(() -> shows(city, "北京市"));
        return city;
    }

    /** Taps the first list or grid item that shows the text. */
    public static void pick(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // Walks up from the matched text view to the row that is a direct child of the
        // AdapterView, because getPositionForView and performItemClick need that row and not a
        // nested view. The text must sit inside an AdapterView; otherwise the walk reaches a
        // parent that is not a View and the cast throws.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        // The position is also passed as the row id.
        list.performItemClick(view, position, position);
    }

    /**
     * Requires that the picker has already finished. Its result code and result intent are then
     * fed to the home screen as the answer to the request the home screen started for result.
     */
    static void backHome(ShopActivity home, CityActivity city) {
        assertTrue(city.isFinishing());
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
    }

    static String located(CityActivity city) {
        return ((TextView) city.findViewById(R.id.tv_location)).getText().toString();
    }

    @Test
    public void pickedCityOrAreaReloadsTheHomeList() {
        // A logged-in user located in Hangzhou sees that city's two shops before any picking
        // happens.
        loginAs("13800138000");
        locateInHangzhou();
        ShopActivity home = start(ShopActivity.class);
        ShopListTest.showsRows(home, "西湖小厨", "江南快餐");

        CityActivity hot = openFrom(home);
        // The grid is expected to hold four hot cities.
        assertEquals(4, ((AdapterView<?>) hot.findViewById(R.id.grid_city)).getCount());
        assertTrue(shows(hot, "广州市"));
        // The location row is filled in asynchronously, so the test waits for it before touching
        // the index bar.
        idleUntil(() -> "杭州市".equals(located(hot)));
        ListView list = hot.findViewById(R.id.city_container);
        View letters = hot.findViewById(R.id.letter_container);
        // the index bar holds 31 keys from 定位 to #; N is the 18th
        long t = SystemClock.uptimeMillis();
        // The y value of height × 17.5 / 31 lands in the middle of the key with index 17 when the
        // 31 keys have equal height. For a 620 px bar, y = 350, which lies inside that key's band
        // of 340 to 360.
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 17.5f / 31, 0));
        // The touch alone moves the list selection to the first city under that letter.
        assertEquals("南京市", ((CityBean) list.getItemAtPosition(list.getSelectedItemPosition())).getName());
        pick(hot, "南京市");
        backHome(home, hot);
        ShopListTest.showsRows(home, "金陵咖啡", "欢唱KTV");
        // Picking Nanjing both reloads the home list and saves that city's code as areaId.
        assertEquals("320100", XmlDb.getString(home, "areaId", ""));

        CityActivity byName = openFrom(home);
        ListView cities = byName.findViewById(R.id.city_container);
        // Finds the row by its bean rather than by on-screen text and clicks it with a null view,
        // so the row does not need to be laid out.
        for (int i = 0; i < cities.getCount(); i++) {
            if ("北京市".equals(((CityBean) cities.getItemAtPosition(i)).getName())) {
                cities.performItemClick(null, i, i);
            }
        }
        backHome(home, byName);
        ShopListTest.showsRows(home, "京城发艺");

        CityActivity here = openFrom(home);
        idleUntil(() -> "杭州市".equals(located(here)));
        // Tapping the located city chooses it, so the home list and the saved areaId go back to
        // Hangzhou.
        tap(here.findViewById(R.id.tv_location));
        backHome(home, here);
        ShopListTest.showsRows(home, "西湖小厨", "江南快餐");
        assertEquals("330100", XmlDb.getString(home, "areaId", ""));

        // before any fix the location row chooses nothing
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The picker still opens, because openFrom waits only for the list.
        CityActivity waiting = openFrom(home);
        tap(waiting.findViewById(R.id.tv_location));
        assertFalse(waiting.isFinishing());
    }
}
