/*
 * Covers the favourites screen with its shop tab and its product tab. Favourites are written
 * straight into the fake server's store for user 1 before the screen loads them. The shop tab
 * pages its list, shows distances and opens a shop. The product tab's plus and minus buttons feed
 * a cart that accepts products of one shop only. A spec product opens a spec dialog. The screen
 * field must be assigned before tab() is called, because tab searches that activity's fragments.
 */
package com.alririx.yongh.view.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.order.ConfirmOrderActivity;
import com.alririx.yongh.view.personal.fragment.CollectionProductFragment;
import com.alririx.yongh.view.personal.fragment.CollectionShopFragment;
import com.alririx.yongh.view.shop.ProductDetailActivity;
import com.alririx.yongh.view.shop.ShopDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionTest extends ScreenTest {
    private CollectionActivity screen;

    /**
     * Sets shopId and productId to the same id, and collectType tells them apart; these tests pass
     * 0 for shops and 1 for products.
     */
    private void collect(int type, int id) {
        RequestBean r = new RequestBean();
        r.userId = 1;
        r.collectType = type;
        r.shopId = id;
        r.productId = id;
        server.store.addCollection(r);
    }

    /**
     * Returns the root view of the first attached fragment of the given class, and fails the test
     * if none is attached yet.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    private void plus(RecyclerView list, String product) {
        tap(row(list, product).findViewById(R.id.image_plus));
        // Waits a fixed 600 ms after each plus tap before the next step reads the cart total or
        // the row count.
        idleFor(600);
    }

    @Test
    public void collectedShopsAndProductsFillACartOfOneShop() {
        loginAs("13800138000");
        locateInHangzhou();
        collect(0, 1);
        collect(0, 3);
        // Nine more shops on top of the first two make the list longer than one page, so load-more
        // is needed.
        for (int shop = 6; shop <= 14; shop++) collect(0, shop);
        collect(1, 101);
        collect(1, 106);
        screen = start(CollectionActivity.class);
        // Waits for the distance unit too, so the rows are checked only after distances are filled
        // in.
        idleUntil(() -> shows(screen, "金陵咖啡") && shows(screen, "km"));
        RecyclerView shops = tab(CollectionShopFragment.class).findViewById(R.id.recyclerview);
        // a failed pull-to-refresh keeps page 1, so load-more brings page 2
        XmlDb.saveInt(screen, "userId", 0);
        pullDown(shops);
        idleUntilToast("请先登录");
        XmlDb.saveInt(screen, "userId", 1);
        idleUntil(() -> {
            // Scrolling to the last row on each pass keeps triggering load-more until the last
            // collected shop appears.
            shops.scrollToPosition(shops.getAdapter().getItemCount() - 1);
            return shows(screen, "海曙足道9号店");
        });
        assertEquals(12, shops.getAdapter().getItemCount());
        // This shop shows a distance of "0m" at the test location.
        assertEquals("0m", text(row(shops, "西湖小厨"), R.id.shop_item_distance));
        click(shops, "西湖小厨");
        assertEquals(ShopDetailActivity.class.getName(), next(screen).getComponent().getClassName());

        ((TabLayout) screen.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        View products = tab(CollectionProductFragment.class);
        RecyclerView list = products.findViewById(R.id.recyclerview);
        idleUntil(() -> find(list, "美式咖啡") != null);
        plus(list, "西湖醋鱼");
        // 58.0 is the price of the one dish just added.
        assertEquals("￥：58.0", text(products, R.id.price));
        plus(list, "美式咖啡");
        // A product from a second shop is not added directly; a dialog first asks whether to clear
        // the cart.
        assertTrue(find(dialog(), "不能添加不同商家的产品到购物车，您是否需要清空之前商家的产品？") != null);
        press(dialog(), "清空");
        // Clearing resets the first shop's row count to zero.
        assertEquals("0", text(row(list, "西湖醋鱼"), R.id.product_count));
        plus(list, "美式咖啡");
        // The total is now only the new product, 22.0.
        assertEquals("￥：22.0", text(products, R.id.price));
        click(list, "美式咖啡");
        Intent product = next(screen);
        ProductDetailActivity page = start(ProductDetailActivity.class, product);
        idleUntil(() -> shows(page, "分"));
        tap(page.findViewById(R.id.image_plus));
        idleFor(600);
        // Returning from the detail page, even cancelled, must make the list reread the cart: two
        // items at 22.0 each give 44.0.
        shadowOf(screen).receiveResult(product, Activity.RESULT_CANCELED, null);
        assertEquals("￥：44.0", text(products, R.id.price));
        tap(products.findViewById(R.id.choose_finish));
        // The confirm intent is started asynchronously, so the test waits until one is queued.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent confirm = next(screen);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The order is placed with the shop of the products in the cart, not with the first shop
        // collected.
        assertEquals("金陵咖啡", ((ShopBean) confirm.getSerializableExtra("shopBean")).shopName);
    }

    @Test
    public void cartOfSpecProductsAloneOpens() {
        loginAs("13800138000");
        collect(1, 103);
        collect(1, 101);
        collect(1, 106);
        screen = start(CollectionActivity.class);
        ((TabLayout) screen.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        View products = tab(CollectionProductFragment.class);
        RecyclerView list = products.findViewById(R.id.recyclerview);
        idleUntil(() -> find(list, "桂花奶茶") != null);
        plus(list, "桂花奶茶");
        // A spec product's plus opens a dialog where a size and a temperature must be chosen
        // before confirming.
        click(dialog(), "中杯");
        click(dialog(), "冷饮");
        tap(dialog().findViewById(R.id.ok_btn));
        // The plus inside the dialog raises the same spec item to 2, so the cart holds 2 × 12.0 =
        // 24.0.
        tap(dialog().findViewById(R.id.image_plus));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        assertEquals("2", text(row(list, "桂花奶茶"), R.id.product_count));
        tap(products.findViewById(R.id.cart_layout));
        View cart = dialog();
        // The chosen specs are shown joined by a comma.
        assertTrue(find(cart, "中杯,冷饮") != null);
        assertEquals("￥：24.0", text(cart, R.id.price));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // after a plain product, the spec row's minus opens its dialog and the row follows it
        plus(list, "西湖醋鱼");
        tap(row(list, "桂花奶茶").findViewById(R.id.image_minus));
        click(dialog(), "大杯");
        click(dialog(), "冷饮");
        tap(dialog().findViewById(R.id.ok_btn));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // Choosing a different spec from the minus dialog adds a new item, so the row count goes
        // from 2 to 3 instead of dropping.
        assertEquals("3", text(row(list, "桂花奶茶"), R.id.product_count));
        // clearing the cart for another shop's product zeroes the spec row too
        plus(list, "西湖醋鱼");
        plus(list, "美式咖啡");
        press(dialog(), "清空");
        assertEquals("0", text(row(list, "桂花奶茶"), R.id.product_count));
    }
}
