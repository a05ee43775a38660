/*
 * Checks the shop detail screen and the screens it opens, all against the fake server. `open`
 * starts the screen for a shop id and waits for the shop's code. `page` finds a tab's fragment
 * view, `menu` drives the more-popup, and `started` follows and launches the next intent. Tests
 * cover the header, collect and share, and a shop that fails to load. They also cover the info
 * tab's phone, map, hours, staff, licences and complaint links, and the paged reviews tab fed by
 * `review`. A final test checks that the map screen gets the shop's coordinates and stops using
 * the compass sensor when paused.
 */
package com.alririx.yongh.view.shop;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.ImagesBean;
import com.alririx.yongh.bean.PlaceOrderBean;
import com.alririx.yongh.bean.PlaceProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.WordTimeBean;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.shop.fragment.EvaluateFragment;
import com.alririx.yongh.widget.banner.ViewFlow;
import com.qiantai.base.utils.BaseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopDetailTest extends ScreenTest {

    /**
     * Waits until the page shows "SH1000" followed by the id, so shop 2 is ready when "SH10002"
     * appears.
     */
    static ShopDetailActivity open(int shopId) {
        ShopBean bean = new ShopBean();
        bean.shopId = shopId;
        ShopDetailActivity shop = start(ShopDetailActivity.class,
                new Intent(App.getInstance(), ShopDetailActivity.class).putExtra("shopBean", bean));
        idleUntil(() -> shows(shop, "SH1000" + shopId));
        return shop;
    }

    /**
     * Returns the view of the first attached fragment of the given class, or null when none is
     * attached yet.
     */
    static View page(ShopDetailActivity shop, Class<?> fragment) {
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    static void menu(ShopDetailActivity shop, String item) {
        tap(shop.findViewById(R.id.more_image));
        click(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView(), item);
    }

    /**
     * Asserts the next started intent targets `screen` and launches it from that intent. The raw
     * `Class` cast lets one helper return any activity type.
     */
    static <T> T started(android.app.Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (T) start((Class) screen, intent);
    }

    @Test
    public void shopPageFromTheListShowsHeaderBannerCollectAndShare() {
        loginAs("13800138000");
        locateInHangzhou();
        ShopActivity home = start(ShopActivity.class);
        ShopListTest.showsRows(home, "西湖小厨", "江南快餐");
        click(home.getWindow().getDecorView(), "江南快餐");
        // The shop is opened by tapping its name in the home list rather than through `open`, so
        // the list's intent is under test.
        ShopDetailActivity shop = started(home, ShopDetailActivity.class);
        idleUntil(() -> shows(shop, "SH10002"));
        assertEquals("江南快餐", text(shop, R.id.shop_name));
        assertEquals("10.0折", text(shop, R.id.discount));
        // Shop 2 has exactly one banner image and the banner area is visible; shop 3 below has
        // none and hides it.
        assertEquals(1, ((ViewFlow) shop.findViewById(R.id.index_view_flow)).getAdapter().getCount());
        assertTrue(shop.findViewById(R.id.index_show_banner_fl).isShown());
        menu(shop, "收藏");
        idleUntilToast("收藏成功");
        RequestBean user = new RequestBean();
        user.userId = 1;
        assertEquals(2, (int) server.store.selectCollectShop(user).get(0).shopId);
        menu(shop, "分享");
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信") != null);

        ShopDetailActivity other = open(3);
        assertEquals("金陵咖啡", text(other, R.id.shop_name));
        assertEquals("9.5折", text(other, R.id.discount));
        assertEquals(View.GONE, other.findViewById(R.id.index_show_banner_fl).getVisibility());
        // With the user id set to -1, collecting is refused with the login toast.
        XmlDb.saveInt(other, "userId", -1);
        menu(other, "收藏");
        idleUntilToast("请先登录");

        // a shop whose page fails to load still shares and quick-pays with the shop it was given
        XmlDb.saveInt(other, "userId", 1);
        ShopBean gone = new ShopBean();
        gone.shopId = 99;
        ShopDetailActivity missing = start(ShopDetailActivity.class,
                new Intent(App.getInstance(), ShopDetailActivity.class).putExtra("shopBean", gone));
        // Shop 99 does not exist, yet share and quick pay still work from the bean passed in, and
        // quick pay forwards id 99.
        idleUntilToast("商家不存在");
        menu(missing, "分享");
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信") != null);
        tap(missing.findViewById(R.id.fast_pay_btn));
        assertEquals(99, (int) ((ShopBean) next(missing).getSerializableExtra("shopBean")).shopId);
    }

    @Test
    public void infoTabShowsTheShopAndOpensPhoneMapHoursStaffLicencesAndComplaint() {
        loginAs("13800138000");
        RequestBean req = new RequestBean();
        req.shopId = 1;
        // The store entry for today's weekday is changed before the page loads; `getWeek()`
        // appears to count from 1, hence the minus one. The hours label must then read
        // 09:00-23:30, which shows it is built from today's entry.
        WordTimeBean today = server.store.shopDetail(req).serviceTimes.get(BaseUtils.getWeek() - 1);
        today.endTime = "23:30";
        ShopDetailActivity shop = open(1);
        ((TabLayout) shop.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        View root = shop.getWindow().getDecorView();
        idleUntil(() -> find(root, "4.5 分") != null);
        assertEquals("西湖小厨，位于杭州市西湖区北山街12号，欢迎光临。", text(shop, R.id.shop_introduce));
        assertEquals("杭州市西湖区北山街12号", text(shop, R.id.shop_address));
        assertEquals("09:00-23:30", text(shop, R.id.work_time));
        assertEquals("共3人", text(shop, R.id.work_persion));
        assertEquals("8.8折(先付全额，后返折扣)", text(shop, R.id.shop_discount));

        click(root, "0571-87000001");
        // Each info row starts its own intent: the phone row sends a tel: URI, and the address row
        // passes the shop's latitude and longitude as floats.
        assertEquals("tel:0571-87000001", next(shop).getDataString());
        click(root, "地址：");
        Intent map = next(shop);
        assertEquals(30.259f, map.getFloatExtra("lat", 0), 1e-4);
        assertEquals(120.13f, map.getFloatExtra("lng", 0), 1e-4);
        click(root, "共3人");
        assertEquals(1, next(shop).getIntExtra("shopId", 0));
        click(root, "09:00-23:30");
        WorkTimeActivity week = started(shop, WorkTimeActivity.class);
        RecyclerView days = week.findViewById(R.id.recyclerview);
        // The week screen lists 8 rows, more than the seven days.
        assertEquals(8, days.getAdapter().getItemCount());
        assertTrue(shows(week, "周一") && shows(week, "23:30"));

        click(root, "商家证照");
        BigImageActivity licences = started(shop, BigImageActivity.class);
        // The licence viewer starts at "1/2" and moves to "2/2" when the pager moves. The second
        // image it was given is the licence entry.
        assertEquals("1/2", text(licences, R.id.big_image_index));
        ((ViewPager) licences.findViewById(R.id.big_image_pager)).setCurrentItem(1);
        assertEquals("2/2", text(licences, R.id.big_image_index));
        List<ImagesBean> images = (List<ImagesBean>) licences.getIntent().getSerializableExtra("images");
        assertEquals("licence", images.get(1).businessCode);

        click(root, "投诉商家");
        ComplainActivity complain = started(shop, ComplainActivity.class);
        tap(complain.findViewById(R.id.complain_submit));
        // An empty complaint is refused with a toast before anything is sent.
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        ((EditText) complain.findViewById(R.id.complain_content)).setText("上菜太慢");
        tap(complain.findViewById(R.id.complain_submit));
        idleUntilToast("投诉成功");
        assertTrue(complain.isFinishing());

        // a shop with a photo but no licence says so instead of opening an empty viewer
        ShopDetailActivity second = open(2);
        ((TabLayout) second.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        idleUntil(() -> find(second.getWindow().getDecorView(), "共1人") != null);
        click(second.getWindow().getDecorView(), "商家证照");
        assertEquals("该商家没有证照", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(second).getNextStartedActivity());
        // The complaint screen still opens for a logged-out user, and only the submit is refused.
        XmlDb.saveInt(second, "userId", -1);
        click(second.getWindow().getDecorView(), "投诉商家");
        ComplainActivity stranger = started(second, ComplainActivity.class);
        ((EditText) stranger.findViewById(R.id.complain_content)).setText("态度差");
        tap(stranger.findViewById(R.id.complain_submit));
        idleUntilToast("请先登录");
    }

    /**
     * Creates an order of product 104 at the shop for user 1 and comments on it with score 3. It
     * relies on `selectOrderList` returning the new order first, at index 0.
     */
    static void review(int shopId, int n) {
        PlaceOrderBean order = new PlaceOrderBean();
        order.userId = 1;
        order.shopId = shopId;
        PlaceProductBean line = new PlaceProductBean();
        line.productId = 104;
        order.products = Collections.singletonList(line);
        server.store.createOrder(order);
        RequestBean r = new RequestBean();
        r.userId = 1;
        r.orderId = server.store.selectOrderList(r).get(0).orderId;
        r.comment = "第" + n + "条评价";
        r.score = 3f;
        server.store.orderCommentSave(r);
    }

    /**
     * Collects the text of every visible view with id `content`, which holds the review bodies.
     */
    static List<String> reviews(ShopDetailActivity shop) {
        return texts(shop.getWindow().getDecorView(), R.id.content);
    }

    @Test
    public void reviewsTabPagesOnAndAReviewImageOpensTheGallery() {
        loginAs("13800138000");
        for (int n = 1; n <= 11; n++) {
            review(2, n);
        }
        ShopDetailActivity shop = open(2);
        ((TabLayout) shop.findViewById(R.id.toolbar_tab)).getTabAt(2).select();
        RecyclerView list = page(shop, EvaluateFragment.class).findViewById(R.id.recyclerview);
        // Reviews come newest first, so the eleventh review is on the first page of 10.
        idleUntil(() -> reviews(shop).contains("第11条评价"));
        // the next page is appended, not put in place of the first
        list.scrollToPosition(9);
        // Scrolling to row 9 loads the next page, bringing the total to 11 rather than replacing
        // the first ten.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        idleUntil(() -> reviews(shop).contains("第1条评价"));
        assertTrue(reviews(shop).contains("第2条评价"));

        ShopDetailActivity first = open(1);
        ((TabLayout) first.findViewById(R.id.toolbar_tab)).getTabAt(2).select();
        idleUntil(() -> reviews(first).equals(java.util.Arrays.asList("上菜有点慢，味道不错", "环境很好，醋鱼地道")));
        View image = first.getWindow().getDecorView().findViewById(R.id.evaluate_image);
        // Climbs from the review image to the nearest clickable ancestor, since the tap is handled
        // there rather than on the image view.
        while (!image.isClickable()) {
            image = (View) image.getParent();
        }
        tap(image);
        BigImageActivity gallery = started(first, BigImageActivity.class);
        assertEquals("1/2", text(gallery, R.id.big_image_index));
    }

    @Test
    public void mapOpensAtTheShopsPosition() {
        loginAs("13800138000");
        // The user is placed near but not at the shop. The intent still carries the shop's
        // 120.1300, within 0.0001, not the user's 120.1303, so the map centres on the shop.
        locateAt(30.2590, 120.1303, "杭州市");
        ShopDetailActivity shop = open(1);
        click(shop.getWindow().getDecorView(), "地址：");
        ActivityController<ShopAddressActivity> screen = Robolectric.buildActivity(ShopAddressActivity.class, next(shop)).setup();
        ShopAddressActivity map = screen.get();
        assertEquals(30.2590f, map.getIntent().getFloatExtra("lat", 0), 0.0001f);
        assertEquals(120.1300f, map.getIntent().getFloatExtra("lng", 0), 0.0001f);
        assertTrue(map.findViewById(R.id.map_view).isShown());
        // the compass listens only while the map is shown
        SensorManager sensors = (SensorManager) map.getSystemService(Context.SENSOR_SERVICE);
        // The map screen registers itself as a sensor listener while resumed and removes it on
        // pause.
        assertTrue(shadowOf(sensors).hasListener(map));
        screen.pause();
        assertFalse(shadowOf(sensors).hasListener(map));
    }
}
