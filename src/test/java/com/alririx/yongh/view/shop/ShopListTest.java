/*
 * Robolectric screen tests drive ShopActivity, the home screen, through its shop list, filter and
 * sort popups, search with its recommend fallback, side drawer, paging, code scanning and
 * double-back exit. Each test sets the location, and a login where it needs one, before start()
 * creates the activity. Results that load asynchronously are awaited with idleUntil. The static
 * helpers rows, showsRows, pick and scan read or drive the screen the same way in every test that
 * uses them.
 */
package com.alririx.yongh.view.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.view.address.CityActivity;
import com.alririx.yongh.view.login.LoginActivity;
import com.alririx.yongh.view.msg.MsgActivity;
import com.alririx.yongh.view.order.OrderListActivity;
import com.alririx.yongh.view.personal.CollectionActivity;
import com.alririx.yongh.view.personal.PersonInfoActivity;
import com.alririx.yongh.view.personal.SettingActivity;
import com.alririx.yongh.view.personal.WalletActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopListTest extends ScreenTest {

    /**
     * Reads the shop names of the rows now attached to the list, in screen order. getChildCount
     * counts laid-out children, not adapter items, so rows scrolled off screen are missing.
     * Children without a shop_item_shopName view are skipped, and a hidden list gives an empty
     * result.
     */
    public static List<String> rows(ShopActivity shop) {
        List<String> out = new ArrayList<>();
        RecyclerView list = shop.findViewById(R.id.recyclerview);
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.shop_item_shopName);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    public static void showsRows(ShopActivity shop, String... names) {
        // Compares the whole list, so order counts too: ("西湖小厨", "江南快餐") and the reverse are
        // different results.
        idleUntil(() -> rows(shop).equals(Arrays.asList(names)));
    }

    /** Opens a filter popup and taps its row showing the text. */
    static void pick(ShopActivity shop, int filter, String text) {
        tap(shop.findViewById(filter));
        // The popup is found as the application's latest popup window, so this works only after
        // the tap above has opened it.
        click(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView(), text);
    }

    @Test
    public void homeListsNearbyShopsWithFiltersSortSearchAndDrawer() {
        loginAs("13800138000");
        RequestBean rec = new RequestBean();
        rec.userId = 1;
        rec.shopName = "新店";
        server.store.recShop(rec);
        locateInHangzhou();
        ShopActivity shop = start(ShopActivity.class);
        showsRows(shop, "西湖小厨", "江南快餐");
        // Child 0 holds no shop name, since rows() gives two names while children 1 and 2 are shop
        // rows. Child 1 is the nearest shop, 0m away, and child 2 the one 4.20km away.
        View row = ((RecyclerView) shop.findViewById(R.id.recyclerview)).getChildAt(1);
        assertTrue(find(row, "人均￥68") != null && find(row, "8.8折") != null && find(row, "杭帮菜 湖景") != null);
        assertTrue(find(row, "0m") != null && row.findViewById(R.id.type_image_war).isShown());
        View second = ((RecyclerView) shop.findViewById(R.id.recyclerview)).getChildAt(2);
        assertFalse(second.findViewById(R.id.shop_item_discount).isShown() || second.findViewById(R.id.type_image_yu).isShown());
        assertTrue(find(second, "4.20km") != null);

        // 美食 opens a second level inside the same popup, so the next click on the latest popup
        // picks the 快餐 subtype.
        pick(shop, R.id.shop_type_layout, "美食");
        click(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView(), "快餐");
        showsRows(shop, "江南快餐");
        assertEquals("快餐", ((TextView) shop.findViewById(R.id.type_tv)).getText().toString());
        pick(shop, R.id.shop_type_layout, "全部美食");
        showsRows(shop, "西湖小厨", "江南快餐");
        // With 江南快餐 at 4.20km, 1公里 leaves only 西湖小厨 at 0m, and 5公里 brings 江南快餐 back.
        pick(shop, R.id.shop_city_layout, "1公里");
        showsRows(shop, "西湖小厨");
        pick(shop, R.id.shop_city_layout, "5公里");
        showsRows(shop, "西湖小厨", "江南快餐");

        // the sort popup first highlights the active default, 距离最近
        tap(shop.findViewById(R.id.shop_distance_layout));
        // Each sort row marks the active choice with an image in the parent layout of its text.
        View sorts = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        assertTrue(((View) find(sorts, "距离最近").getParent()).findViewById(R.id.image).isShown());
        assertFalse(((View) find(sorts, "评分最低").getParent()).findViewById(R.id.image).isShown());
        click(sorts, "评分最低");
        // 评分最低 puts 江南快餐 first, so its rating is the lower one. 人均最高 then puts 西湖小厨, at 人均￥68,
        // first.
        showsRows(shop, "江南快餐", "西湖小厨");
        pick(shop, R.id.shop_distance_layout, "人均最高");
        showsRows(shop, "西湖小厨", "江南快餐");
        assertEquals("人均最高", ((TextView) shop.findViewById(R.id.shop_distance)).getText().toString());

        EditText search = shop.findViewById(R.id.search_edit);
        search.setText("KTV");
        // The search is submitted by an Enter key-down after the text is set. 欢唱KTV then appears
        // although none of the lists above showed it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        showsRows(shop, "欢唱KTV");
        search.setText("无此店");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A search with no match shows recommend_shop_layout instead of rows, and its 推荐商家 button
        // opens SaveShopActivity.
        idleUntil(() -> shop.findViewById(R.id.recommend_shop_layout).isShown());
        click(shop.getWindow().getDecorView(), "推荐商家");
        assertEquals(SaveShopActivity.class.getName(), next(shop).getComponent().getClassName());

        // The header name is checked at once and shows 老顾客 rather than the login phone. The wallet
        // balance and message count arrive later, so they need idleUntil.
        assertEquals("老顾客", ((TextView) shop.findViewById(R.id.user_phone)).getText().toString());
        idleUntil(() -> "￥：1000.0".equals(((TextView) shop.findViewById(R.id.wallet)).getText().toString()));
        idleUntil(() -> "2".equals(((TextView) shop.findViewById(R.id.msg_count)).getText().toString()));
        // rowsIds and screens are parallel arrays of nine entries: tapping rowsIds[i] must open
        // screens[i], so both must change together.
        int[] rowsIds = {R.id.login_layout, R.id.wallet_layout, R.id.order_layout, R.id.collection_layout,
                R.id.city_layout, R.id.shop_layout, R.id.msg_layout, R.id.introduce_layout, R.id.setting_layout};
        Class<?>[] screens = {PersonInfoActivity.class, WalletActivity.class, OrderListActivity.class,
                CollectionActivity.class, CityActivity.class, RecommendShopActivity.class, MsgActivity.class,
                SmallMoneyActivity.class, SettingActivity.class};
        for (int i = 0; i < rowsIds.length; i++) {
            tap(shop.findViewById(rowsIds[i]));
            assertEquals(screens[i].getName(), next(shop).getComponent().getClassName());
        }
    }

    @Test
    public void pullRefreshAndLoadMorePageThroughAStreetOfShops() {
        loginAs("13800138000");
        locateAt(29.8700, 121.5500, "宁波市");
        ShopActivity shop = start(ShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recyclerview);
        // The first page fills the adapter to 11 items. Scrolling to the last one, index 10,
        // triggers a load-more that grows it to 12.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("海曙足道1号店", rows(shop).get(0));
        list.scrollToPosition(10);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // 海曙足道11号店 shows up only once the list reaches position 11, the item added by the
        // load-more.
        idleUntil(() -> rows(shop).contains("海曙足道11号店"));
        // after a load-more, a filter asks for page 1 again, and a full first page pages on
        pick(shop, R.id.shop_city_layout, "500米");
        // 500米 cuts the list to 6 items. 全城 then gives 11 again, and scrolling to index 10 grows
        // it to 12 as on the first load.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        pick(shop, R.id.shop_city_layout, "全城");
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);

        // The list is scrolled to the top and the looper idled first, so the drag from y=10 to
        // y=500 pulls to refresh instead of only scrolling.
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
        // The refresh reloads page 1, dropping the count from 12 back to 11 with 海曙足道1号店 first
        // again.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("海曙足道1号店", rows(shop).get(0));
    }

    /** Starts the scanner from the home screen and hands back the answer it gives for a code. */
    static Intent scan(ShopActivity home, int type, String code) {
        tap(home.findViewById(R.id.scan_image));
        Intent capture = next(home);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("result_type", type).putExtra("result_string", code));
        // next() has already taken the capture intent off the queue, so this is whatever
        // ShopActivity started in reply, or null when it started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void scanOpensTheShopOrProductOfTheCode() {
        loginAs("13800138000");
        locateInHangzhou();
        ShopActivity home = start(ShopActivity.class);
        // Camera permission is granted before any scan, since each scan() expects the tap to start
        // CaptureActivity.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);

        // Type 1 with a businessId query opens ShopDetailActivity with a ShopBean whose shopId
        // comes from the code, 4 here.
        Intent shop = scan(home, 1, "http://app.example/?businessId=4");
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(4, (int) ((ShopBean) shop.getSerializableExtra("shopBean")).shopId);
        // A product is put in the cart first, so the assertions below can show that a productId
        // scan empties the cart and stores product 103 on App before ProductDetailActivity opens.
        App.getInstance().getCartProducts().add(new ProductBean());
        Intent product = scan(home, 1, "http://share.example/?productId=103");
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(103, (int) App.getInstance().getProductBeanDetail().productId);
        assertTrue(App.getInstance().getCartProducts().isEmpty());
        // Type 2 starts no activity and only shows the 解析二维码失败 toast.
        assertEquals(null, scan(home, 2, null));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerEntriesSendALoggedOutUserToLogin() {
        // Without loginAs, starting the activity itself opens LoginActivity, and each of these
        // drawer rows opens it again.
        locateInHangzhou();
        ShopActivity shop = start(ShopActivity.class);
        assertEquals(LoginActivity.class.getName(), next(shop).getComponent().getClassName());
        for (int id : new int[]{R.id.wallet_layout, R.id.order_layout, R.id.msg_layout}) {
            tap(shop.findViewById(id));
            assertEquals(LoginActivity.class.getName(), next(shop).getComponent().getClassName());
        }
        assertEquals("立即登录", ((TextView) shop.findViewById(R.id.user_phone)).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        loginAs("13800138000");
        locateInHangzhou();
        ShopActivity shop = start(ShopActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press returns true and shows the toast instead of leaving.
        assertTrue(shop.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A real 2.3 s sleep passes the two-second window, so the next press counts as a first
        // press again and the process is not killed.
        Thread.sleep(2300);
        ShadowToast.reset();
        assertTrue(shop.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // This manager turns System.exit into a SecurityException so the test JVM keeps running.
        // checkPermission is left empty so that installing the manager and other permission checks
        // do not throw.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            // This press comes within two seconds of the last one, so the activity exits with
            // status 0.
            shop.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Removed in finally so that exit is not blocked for any later code in the JVM.
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exit);
        // The process is already marked killed although exit threw, so the activity kills the
        // process before it calls System.exit.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
