/*
 * Drives the order confirmation screen. The first test reaches it from a shop's menu, fills the
 * takeaway address from AddressListActivity, picks a time, adds an invoice heading and a remark
 * through RemarkActivity, then pays from the wallet with the pay password and checks the stored
 * order and balance. The second test opens the screen straight from a product, walks through the
 * submit checks in order, cancels the password dialog, enters a wrong password, and tries
 * third-party payment. In each failed case the order must end up stored as unpaid.
 */
package com.alririx.yongh.view.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.OrderDetailBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.view.address.AddressListActivity;
import com.alririx.yongh.view.shop.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmOrderTest extends ScreenTest {

    /** The text a RemarkActivity started by the confirm screen hands back. */
    private static void remark(ConfirmOrderActivity confirm, int row, String text) {
        // The row id decides which field is edited, the invoice heading or the remark. The remark
        // screen's result is delivered back to the confirm screen as the answer to the intent that
        // row started.
        tap(confirm.findViewById(row));
        Intent intent = next(confirm);
        RemarkActivity remark = start(RemarkActivity.class, intent);
        ((EditText) remark.findViewById(R.id.remark_edt)).setText(text);
        tap(remark.findViewById(R.id.ok_btn));
        shadowOf(confirm).receiveResult(intent, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
    }

    @Test
    public void takeawayWithAddressTimeInvoiceAndRemarkIsPlacedAndPaidFromTheWallet() {
        loginAs("13800138000");
        RequestBean address = new RequestBean();
        address.userId = 1;
        address.name = "张三";
        address.phone = "13800138000";
        address.province = "浙江省";
        address.city = "杭州市";
        address.detailAddress = "文三路1号";
        // Saves one address for user 1, so the address list has a row to pick.
        server.store.saveAddress(address);
        ShopBean bean = new ShopBean();
        bean.shopId = 1;
        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("shopBean", bean));
        idleUntil(() -> shows(shop, "东坡肉"));
        // Adds one of that dish from the plus button on its row of the menu.
        tap(row(shop.findViewById(R.id.product_recyclerview), "东坡肉").findViewById(R.id.image_plus));
        idleFor(600);
        tap(shop.findViewById(R.id.choose_finish));
        // The confirm screen is started asynchronously after the choice is finished, so the test
        // waits for the started intent.
        idleUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, next(shop));
        idleUntil(() -> shows(confirm, "可用余额 ￥1000.00"));
        View root = confirm.getWindow().getDecorView();
        // The discount is 12% of the 38.00 food price, so 38 × 0.12 gives the expected return of
        // 4.56.
        assertTrue(shows(confirm, "本店8.8折（先付全额，后返折扣）"));
        assertTrue(shows(confirm, "预计返还 ￥4.56"));

        click(root, "外卖");
        assertTrue(shows(confirm, "配送费 ￥5.00（满50.00元免配送费），打包费 ￥1.00"));
        // The total is 38 for the food, plus 5 for delivery because 38 is under the 50 threshold,
        // plus 1 for packing, which gives 44.00.
        assertEquals("￥44.00", ((TextView) confirm.findViewById(R.id.total_price)).getText().toString());
        tap(confirm.findViewById(R.id.address_layout));
        Intent pick = next(confirm);
        // The address list is opened in pick-and-return mode through the "back" extra.
        assertTrue(pick.getBooleanExtra("back", false));
        AddressListActivity addresses = start(AddressListActivity.class, pick);
        idleUntil(() -> shows(addresses, "文三路1号"));
        click(addresses.getWindow().getDecorView(), "文三路1号");
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertTrue(shows(confirm, "张三 13800138000"));
        tap(confirm.findViewById(R.id.time_layout));
        press(dialog(), "确定");
        // The time the dialog accepted by default is kept, so it can be compared with the stored
        // arrival time.
        String time = ((TextView) confirm.findViewById(R.id.time)).getText().toString();
        remark(confirm, R.id.bill_layout, "杭州某某公司");
        remark(confirm, R.id.remark_layout, "少放辣");

        tap(confirm.findViewById(R.id.wallet_layout));
        tap(confirm.findViewById(R.id.submit_order));
        enterPayPassword("123456");
        idleUntil(confirm::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Paying opens the order list and also finishes the shop screen.
        assertEquals(OrderListActivity.class.getName(), next(confirm).getComponent().getClassName());
        assertTrue(shop.isFinishing());
        OrderDetailBean order = orders(1).get(0);
        assertEquals("已支付", order.orderState);
        assertEquals("外卖", order.consumePattern);
        assertEquals(44, order.actualMoney, 0);
        assertEquals("浙江省杭州市文三路1号", order.distAddr);
        assertEquals("张三", order.contacts);
        assertEquals(time, order.arrivalTime);
        assertEquals("杭州某某公司", order.invoiceHead);
        assertEquals("少放辣", order.message);
        assertTrue(order.orderNo.startsWith("D"));
        // The wallet falls from 1000 to 956 after paying the total of 44.
        assertEquals(956, balance(1), 0);
    }

    /**
     * Builds the confirm intent directly from a stored product: a one-item list with the given
     * count, the product's shop, and a totalPrice of price × count.
     */
    private ConfirmOrderActivity confirm(int productId, int count) {
        RequestBean r = new RequestBean();
        r.productId = productId;
        ProductBean p = server.store.getProductDetail(r);
        p.count = count;
        r.shopId = p.shopId;
        ArrayList<ProductBean> ps = new ArrayList<>();
        ps.add(p);
        ConfirmOrderActivity a = start(ConfirmOrderActivity.class, new Intent().putExtra("ps", ps)
                .putExtra("shopBean", server.store.getSimpleShopInfo(r)).putExtra("totalPrice", p.price * count));
        idleUntil(() -> shows(a, "可用余额"));
        return a;
    }

    private void submit(ConfirmOrderActivity confirm, String toast) {
        tap(confirm.findViewById(R.id.submit_order));
        // Each check must raise its toast during the tap itself, with no idling in between.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksInOrderThenPaysOrLeavesTheOrderUnpaid() {
        loginAs("13800138000");
        int placed = orders(1).size();
        ConfirmOrderActivity confirm = confirm(102, 1);
        View root = confirm.getWindow().getDecorView();
        // The checks come in this order: consumption mode, table, number of people, payment
        // method. Switching to takeaway then asks for an address, and switching to reservation
        // asks for a time.
        submit(confirm, "请选择消费方式");
        click(root, "店消");
        submit(confirm, "请选择餐桌");
        tap(confirm.findViewById(R.id.table_layout));
        idleUntil(() -> find(dialog(), "确定") != null);
        press(dialog(), "确定");
        assertEquals("大厅,A1", ((TextView) confirm.findViewById(R.id.table)).getText().toString());
        submit(confirm, "请选择用餐人数");
        tap(confirm.findViewById(R.id.people_layout));
        press(dialog(), "确定");
        assertEquals("1位", ((TextView) confirm.findViewById(R.id.people_count)).getText().toString());
        submit(confirm, "请选择支付方式");
        click(root, "外卖");
        submit(confirm, "请选择收货地址");
        click(root, "预约");
        submit(confirm, "请选择时间");

        click(root, "店消");
        tap(confirm.findViewById(R.id.wallet_layout));
        tap(confirm.findViewById(R.id.submit_order));
        idleUntil(() -> find(dialog(), "请输入支付密码") != null);
        // Cancelling the password dialog creates no order, so the count stays at the value taken
        // before the test.
        press(dialog(), "取消");
        idleFor(100);
        assertEquals(placed, orders(1).size());
        tap(confirm.findViewById(R.id.submit_order));
        enterPayPassword("654321");
        // A wrong password still finishes the screen and leaves the new order stored as unpaid.
        idleUntil(confirm::isFinishing);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("未支付", orders(1).get(0).orderState);

        confirm = confirm(101, 2);
        click(confirm.getWindow().getDecorView(), "打包");
        tap(confirm.findViewById(R.id.alipay_layout));
        tap(confirm.findViewById(R.id.submit_order));
        idleUntil(confirm::isFinishing);
        assertEquals("第三方支付暂不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("未支付", orders(1).get(0).orderState);
        // A failed third-party payment keeps the order unpaid at 116, which is two of product 101
        // at 58 each.
        assertEquals(116, orders(1).get(0).money, 0);
    }
}
