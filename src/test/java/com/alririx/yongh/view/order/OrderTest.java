/*
 * Covers the order list and order detail screens against orders placed and paid directly in the
 * store. The list test checks the state label of each kind of order, that paging goes on after a
 * failed reload, deletion by long press, and opening a detail screen with the right orderId. The
 * detail test pays later from the wallet, refunds one line, opens that line's evaluation,
 * evaluates the shop with a photo, opens a complaint, and refunds the rest, tracking the balance
 * at each step. The last test checks that an unpaid order survives failed payments and then
 * cancels it.
 */
package com.alririx.yongh.view.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.evaluate.EvaluateActivity;
import com.alririx.yongh.view.order.dialog.EvaluateShopDialog;
import com.alririx.yongh.view.shop.ComplainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends ScreenTest {

    /**
     * Pays the order in the store as user 1 with the pay password, without going through any
     * screen.
     */
    private static void pay(String orderNo) {
        RequestBean r = new RequestBean();
        r.userId = 1;
        r.orderNo = orderNo;
        r.payType = 0;
        r.payPwd = "123456";
        server.store.orderPay(r);
    }

    /**
     * Reads the order status label of one list row.
     */
    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.order_status)).getText().toString();
    }

    @Test
    public void orderListShowsStatesPagesAndDeletes() {
        loginAs("13800138000");
        int before = orders(1).size();
        // Places eight unpaid 58-yuan orders, a paid takeaway of 38, a paid in-store order of 76
        // and an unpaid one of 174. The paid takeaway shows a different state from the paid
        // in-store order.
        for (int i = 0; i < 8; i++) placeOrder(1, 1, "店消", 101, 1);
        pay(placeOrder(1, 1, "外卖", 102, 1));
        pay(placeOrder(1, 1, "店消", 102, 2));
        placeOrder(1, 1, "店消", 101, 3);
        ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.x_recycerview);
        idleUntil(() -> shows(list, "消费 ￥174.0"));
        assertEquals("未支付", state(row(rows, "消费 ￥174.0")));
        assertEquals("已支付", state(row(rows, "消费 ￥76.0")));
        assertEquals("待接单", state(row(rows, "消费 ￥38.0")));
        // The first load shows 11 rows, fewer than the orders that now exist.
        assertEquals(11, rows.getAdapter().getItemCount());
        // a failed reload on return keeps the rows and the page, so paging goes on at page 2
        XmlDb.saveInt(list, "userId", 0);
        screen.pause().resume();
        idleUntilToast("请先登录");
        // The real user id is put back before scrolling, so the next page loads.
        XmlDb.saveInt(list, "userId", 1);
        rows.scrollToPosition(10);
        idleUntil(() -> rows.getAdapter().getItemCount() == before + 12);

        row(rows, "消费 ￥174.0").performLongClick();
        assertTrue(find(dialog(), "确定要删除该订单吗?") != null);
        press(dialog(), "确定");
        idleUntilToast("删除成功");
        idleUntil(() -> find(rows, "消费 ￥174.0") == null);
        // The store now holds before + 10 orders: the 11 placed minus the one deleted.
        assertEquals(before + 10, orders(1).size());

        click(rows, "消费 ￥76.0");
        Intent detail = next(list);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The newest remaining order is the 76-yuan one, because the 174-yuan order placed after
        // it was deleted, so its orderId must be passed.
        assertEquals(orders(1).get(0).orderId, detail.getIntExtra("orderId", 0));
    }

    @Test
    public void detailPaysLaterRefundsALineEvaluatesComplainsAndRefunds() throws Exception {
        loginAs("13800138000");
        double money = balance(1);
        // Places 101 × 1 at 58 and 102 × 2 at 76, which gives the 134 total the list shows.
        placeOrder(1, 1, "店消", 101, 1, 102, 2);
        OrderListActivity list = start(OrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.x_recycerview);
        idleUntil(() -> shows(list, "消费 ￥134.0"));
        click(rows, "消费 ￥134.0");
        Intent intent = next(list);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        idleUntil(() -> shows(detail, "东坡肉"));
        assertTrue(shows(detail, "订单号：" + orders(1).get(0).orderNo));
        assertTrue(shows(detail, "消费方式：店消"));
        assertTrue(shows(detail, "服务人员：小王"));
        assertEquals("未支付", ((TextView) detail.findViewById(R.id.order_state)).getText().toString());

        tap(detail.findViewById(R.id.pay_btn));
        // The pay dialog shows the balance read before the test, with two decimals.
        idleUntil(() -> find(dialog(), String.format("可用余额 ￥%.2f", money)) != null);
        tap(dialog().findViewById(R.id.wallet_layout));
        enterPayPassword("123456");
        idleUntilToast("支付成功");
        idleUntil(() -> shows(detail, "支付方式：余额支付"));
        // Paying takes the full 134 from the wallet.
        assertEquals(money - 134, balance(1), 0.001);

        RecyclerView lines = detail.findViewById(R.id.products);
        tap(row(lines, "东坡肉").findViewById(R.id.line_back));
        assertTrue(find(dialog(), "确定要退该产品吗?") != null);
        press(dialog(), "确定");
        idleUntilToast("退菜成功");
        idleUntil(() -> "已退款".equals(((TextView) row(lines, "东坡肉").findViewById(R.id.line_state)).getText().toString()));
        // Refunding the 76-yuan line leaves the balance at money − 134 + 76 = money − 58.
        assertEquals(money - 58, balance(1), 0.001);

        tap(row(lines, "西湖醋鱼").findViewById(R.id.line_evaluate));
        Intent line = next(detail);
        assertEquals(EvaluateActivity.class.getName(), line.getComponent().getClassName());
        assertEquals(201, line.getIntExtra("empId", 0));
        // The line's evaluate button passes its staff id and the opId of the first stored line,
        // which is the other dish.
        assertEquals((int) orders(1).get(0).products.get(0).opId, line.getIntExtra("opId", 0));

        tap(detail.findViewById(R.id.evaluate_btn));
        Intent evaluate = next(detail);
        // The shop evaluation dialog is an activity started from the recorded intent.
        EvaluateShopDialog dialog = start(EvaluateShopDialog.class, evaluate);
        tap(dialog.findViewById(R.id.ok_btn));
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        tap(dialog.findViewById(R.id.image));
        shadowOf(dialog).receiveResult(next(dialog), Activity.RESULT_OK, pickedImage());
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.evaluate_et)).setText("醋鱼地道");
        tap(dialog.findViewById(R.id.ok_btn));
        idleUntil(dialog::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Even with a cancelled result the detail screen ends up hiding its evaluate button.
        shadowOf(detail).receiveResult(evaluate, Activity.RESULT_CANCELED, null);
        idleUntil(() -> detail.findViewById(R.id.evaluate_btn).getVisibility() == View.GONE);
        RequestBean shop = new RequestBean();
        shop.shopId = 1;
        assertEquals(1, server.store.selectShopComment(shop).get(0).images.size());

        tap(detail.findViewById(R.id.complain_btn));
        Intent complain = next(detail);
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals(1, complain.getIntExtra("shopId", 0));

        tap(detail.findViewById(R.id.refund_btn));
        press(dialog(), "确定");
        idleUntilToast("退单成功");
        idleUntil(() -> shows(detail, "已退款"));
        // Refunding the rest returns the remaining 58, so the balance is back where it started.
        assertEquals(money, balance(1), 0.001);
        // The detail screen's result code goes back to the list, and the row then shows the
        // refunded state.
        shadowOf(list).receiveResult(intent, shadowOf(detail).getResultCode(), null);
        idleUntil(() -> "已退款".equals(state(row(rows, "消费 ￥134.0"))));
    }

    @Test
    public void unpaidOrderKeepsItsStateWhenPayFailsAndCancels() {
        // A new user has a zero balance, and password-free payment is turned on so the wallet
        // route asks for no password.
        int user = loginAs("13900000016").userId;
        RequestBean noPassword = new RequestBean();
        noPassword.userId = user;
        noPassword.payPwd = "111111";
        noPassword.isNotPwdPay = true;
        server.store.updateUserInfo(noPassword);
        placeOrder(user, 1, "店消", 101, 1);
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("orderId", orders(user).get(0).orderId));
        idleUntil(() -> shows(detail, "西湖醋鱼"));

        tap(detail.findViewById(R.id.pay_btn));
        idleUntil(() -> find(dialog(), "可用余额 ￥0.00") != null);
        tap(dialog().findViewById(R.id.wallet_layout));
        // The wallet route fails at once for lack of balance, with no password entered.
        idleUntilToast("余额不足");
        tap(detail.findViewById(R.id.pay_btn));
        idleUntil(() -> find(dialog(), "微信支付") != null);
        tap(dialog().findViewById(R.id.weixin_pay_layout));
        idleUntilToast("第三方支付暂不可用");
        // Neither the wallet nor WeChat Pay changes the order's state.
        assertEquals("未支付", orders(user).get(0).orderState);

        tap(detail.findViewById(R.id.cancel_btn));
        assertTrue(find(dialog(), "确定要取消订单吗?") != null);
        press(dialog(), "确定");
        idleUntilToast("取消成功");
        idleUntil(() -> shows(detail, "已取消"));
        // A cancelled order hides its pay and refund buttons, and the screen sets RESULT_OK for
        // whoever started it.
        assertEquals(View.GONE, detail.findViewById(R.id.pay_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.refund_btn).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
