/*
 * Robolectric tests drive ShopDetailActivity for shop 1 through its category list, product plus
 * buttons, the spec dialog for drinks, the cart dialog and stock limits. They end with the cart
 * handed to ConfirmOrderActivity. openShop fills the shop and list fields and waits until 东坡肉 is
 * shown, so each test calls it before plus. plus looks the product's row up in list again for
 * every tap.
 */
package com.alririx.yongh.view.shop.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.view.login.LoginActivity;
import com.alririx.yongh.view.order.ConfirmOrderActivity;
import com.alririx.yongh.view.shop.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopProductTest extends ScreenTest {
    private ShopDetailActivity shop;
    private RecyclerView list;

    private void openShop() {
        ShopBean bean = new ShopBean();
        bean.shopId = 1;
        shop = start(ShopDetailActivity.class, new Intent().putExtra("shopBean", bean));
        list = shop.findViewById(R.id.product_recyclerview);
        idleUntil(() -> shows(shop, "东坡肉"));
    }

    private void plus(String product, int times) {
        for (int i = 0; i < times; i++) {
            tap(row(list, product).findViewById(R.id.image_plus));
            // Each tap gets 600 ms of idle time before the row is looked up for the next tap.
            idleFor(600);
        }
    }

    @Test
    public void cartOfPlainAndSpecProductsGoesToConfirmOrder() {
        loginAs("13800138000");
        openShop();
        View types = shop.findViewById(R.id.type_recyclerview);
        click(types, "饮品");
        // The chosen category's text turns red, 0xFFCC0000, while the others stay black.
        assertEquals(0xFFCC0000, find(types, "饮品").getCurrentTextColor());
        assertEquals(0xFF000000, find(types, "招牌菜").getCurrentTextColor());
        plus("东坡肉", 2);
        plus("西湖醋鱼", 1);
        plus("桂花奶茶", 1);
        click(dialog(), "大杯");
        click(dialog(), "冷饮");
        tap(dialog().findViewById(R.id.ok_btn));
        // Two 东坡肉 at 38 each (5 cost 190 in the other test) make 76, so 西湖醋鱼 and a 大杯 冷饮 奶茶 add
        // the other 72. The badge counts units: 2+1+1=4.
        assertEquals("￥：148.0", text(shop.getWindow().getDecorView(), R.id.total_price));
        assertEquals("4", text(shop.getWindow().getDecorView(), R.id.cart_count));

        tap(shop.findViewById(R.id.cart_layout));
        View cart = dialog();
        assertEquals("2", text(row(cart.findViewById(R.id.recyclerview), "东坡肉"), R.id.product_count));
        assertTrue(find(cart, "大杯,冷饮") != null);
        click(cart, "去结算");
        idleUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent confirm = next(shop);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // ps holds three cart lines, one per product, though four units were added. The order
        // screen then shows the same total with two decimals.
        assertEquals(3, ((List<?>) confirm.getSerializableExtra("ps")).size());
        assertEquals(4f, confirm.getFloatExtra("packFee", 0), 0);
        assertFalse(confirm.hasExtra("deliveryFee"));
        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, confirm);
        assertTrue(shows(order, "￥148.00"));
    }

    @Test
    public void stockSpecDialogAndCartDialogRules() {
        openShop();
        // Finishing while logged out opens LoginActivity. Once logged in, an empty cart only shows
        // a toast.
        tap(shop.findViewById(R.id.choose_finish));
        assertEquals(LoginActivity.class.getName(), next(shop).getComponent().getClassName());
        loginAs("13800138000");
        tap(shop.findViewById(R.id.choose_finish));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // The sixth plus is refused with a stock toast and the badge stops at 5, so 东坡肉's stock is
        // 5.
        plus("东坡肉", 6);
        assertEquals("商家库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(shop.getWindow().getDecorView(), R.id.cart_count));

        plus("桂花奶茶", 1);
        View spec = dialog();
        tap(spec.findViewById(R.id.ok_btn));
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // 小杯 has no price entry, so it is not sold, even right after a priced pick
        click(spec, "中杯");
        click(spec, "冷饮");
        click(spec, "小杯");
        tap(spec.findViewById(R.id.ok_btn));
        assertEquals("商家库存不足", ShadowToast.getTextOfLatestToast());
        click(spec, "中杯");
        // The temperature stays on 热饮 when 大杯 is picked next, so the spec accepted below is 大杯 热饮.
        click(spec, "热饮");
        tap(spec.findViewById(R.id.ok_btn));
        assertEquals("商家库存不足", ShadowToast.getTextOfLatestToast());
        click(spec, "大杯");
        tap(spec.findViewById(R.id.ok_btn));
        // The toast is cleared so the stock toast below must come from the dialog's plus taps:
        // starting from 1, they reach 3 and the third tap is refused.
        ShadowToast.reset();
        for (int i = 0; i < 3; i++) tap(spec.findViewById(R.id.image_plus));
        assertEquals("商家库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(spec, R.id.product_count));
        tap(spec.findViewById(R.id.image_minus));
        assertEquals("2", text(spec, R.id.product_count));
        // 5 东坡肉 at 38 plus 2 teas make 220. Removing the teas' 30 leaves the 190 seen in the cart
        // below.
        assertEquals("￥：220.0", text(shop.getWindow().getDecorView(), R.id.total_price));
        assertEquals("2", text(row(list, "桂花奶茶"), R.id.product_count));

        tap(shop.findViewById(R.id.cart_layout));
        View cart = dialog();
        RecyclerView lines = cart.findViewById(R.id.recyclerview);
        tap(row(lines, "桂花奶茶").findViewById(R.id.image_minus));
        tap(row(lines, "桂花奶茶").findViewById(R.id.image_minus));
        assertNull(find(cart, "桂花奶茶"));
        assertEquals("￥：190.0", text(cart, R.id.price));
        // The product list shows the new count only after a short idle, while the cart dialog is
        // checked at once.
        idleFor(50);
        assertEquals("0", text(row(list, "桂花奶茶"), R.id.product_count));
        click(cart, "去结算");
        idleUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        List<ProductBean> ps = (List<ProductBean>) next(shop).getSerializableExtra("ps");
        assertEquals(1, ps.size());
        assertEquals("东坡肉", ps.get(0).productName);

        // Clearing asks for confirmation first. After 确定 the total is zero, the count badge is
        // gone and the rows show 0.
        click(cart, "清空");
        assertTrue(find(dialog(), "是否清空之前商家的产品?") != null);
        click(dialog(), "确定");
        assertEquals("￥：0.0", text(shop.getWindow().getDecorView(), R.id.total_price));
        assertEquals(View.GONE, shop.findViewById(R.id.cart_count).getVisibility());
        assertEquals("0", text(row(list, "东坡肉"), R.id.product_count));
    }
}
