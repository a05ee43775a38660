/*
 * Drives quick pay from a shop's detail screen to the pay screen. There the entered amount is
 * priced with the shop's discount. Wallet, third-party and wrong-password payments are then
 * checked against the order held by the fake server's store. fromShop waits for each screen's
 * asynchronous load before acting on it. lastOrder reads the first order in user 1's list, which
 * both tests take as the order their payment just created. The success screen is then started from
 * the intent the pay screen queued.
 */
package com.alririx.yongh.view.pay;

import android.content.Intent;
import android.widget.EditText;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.OrderDetailBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.view.shop.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FastPayTest extends ScreenTest {

    private static FastPayActivity fromShop(int shopId) {
        ShopBean bean = new ShopBean();
        bean.shopId = shopId;
        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("shopBean", bean));
        // The shop code is "SH1000" plus the id, e.g. "SH10001" for shop 1, and waiting for it
        // ensures the details have loaded before the quick-pay button is tapped.
        idleUntil(() -> shows(shop, "SH1000" + shopId));
        tap(shop.findViewById(R.id.fast_pay_btn));
        // Robolectric only records started activities, so the pay screen is launched by hand from
        // the intent the shop screen queued.
        FastPayActivity pay = start(FastPayActivity.class, next(shop));
        idleUntil(() -> shows(pay, "可用余额"));
        return pay;
    }

    private static OrderDetailBean lastOrder() {
        RequestBean r = new RequestBean();
        r.userId = 1;
        // Index 0 is treated as the newest order; the assertions after each payment depend on that
        // ordering.
        return server.store.selectOrderList(r).get(0);
    }

    @Test
    public void quickPayTakesTheDiscountAndShowsTheSuccessPage() {
        loginAs("13800138000");
        FastPayActivity pay = fromShop(1);
        assertTrue(shows(pay, "西湖小厨") && shows(pay, "8.8折"));
        ((EditText) pay.findViewById(R.id.money)).setText("100");
        // Worked number: 100 at 8.8折, i.e. 88%, gives a discount of 12.00 and a payment of 88.00.
        assertTrue(shows(pay, "优惠 ￥12.00，实付 ￥88.00"));
        tap(pay.findViewById(R.id.wallet_layout));
        tap(pay.findViewById(R.id.pay_btn));
        enterPayPassword("123456");
        idleUntil(pay::isFinishing);
        OrderDetailBean order = lastOrder();
        assertEquals("闪付", order.consumePattern);
        assertEquals("已支付", order.orderState);
        // Compared with a tolerance because actualMoney is a floating-point value.
        assertEquals(88, order.actualMoney, 0.001);

        FastPaySuccessActivity done = start(FastPaySuccessActivity.class, next(pay));
        assertTrue(shows(done, "88.00") && shows(done, "西湖小厨"));
        tap(done.findViewById(R.id.choose_finish));
        assertTrue(done.isFinishing());
    }

    @Test
    public void amountAndPayTypeAreCheckedAndFailedPaymentsLeaveTheOrderUnpaid() {
        loginAs("13800138000");
        FastPayActivity pay = fromShop(2);
        // Shop 2 has no discount, so an amount of 50 later yields a discount of 0.00 and a payment
        // of 50.00.
        assertTrue(shows(pay, "无折扣"));
        // The checks run in a fixed order: empty amount, then zero, then no pay type chosen; each
        // toast is reached only once the earlier check passes.
        tap(pay.findViewById(R.id.pay_btn));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        EditText money = pay.findViewById(R.id.money);
        money.setText("0");
        tap(pay.findViewById(R.id.pay_btn));
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        money.setText("50");
        assertTrue(shows(pay, "优惠 ￥0.00，实付 ￥50.00"));
        tap(pay.findViewById(R.id.pay_btn));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        tap(pay.findViewById(R.id.weixin_pay_layout));
        tap(pay.findViewById(R.id.pay_btn));
        // The order is still stored as unpaid after the third-party failure, so an order record
        // exists before any payment succeeds.
        idleUntilToast("第三方支付暂不可用");
        assertEquals("未支付", lastOrder().orderState);
        tap(pay.findViewById(R.id.wallet_layout));
        tap(pay.findViewById(R.id.pay_btn));
        enterPayPassword("000000");
        idleUntilToast("支付密码错误");
        assertEquals("未支付", lastOrder().orderState);
        // A wrong pay password keeps the pay screen open so the user can retry.
        assertEquals(false, pay.isFinishing());
    }
}
