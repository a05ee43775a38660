/*
 * Exercises the wallet screens against the fake server's store. The first test seeds twelve
 * withdrawals and checks the balance and the paged bill list. It then opens a bill's detail,
 * deletes a bill by long press and submits a recharge that never completes. It ends with a
 * withdrawal that lowers the balance and is remembered for the next form. The second test walks
 * the recharge and withdraw forms through each validation message in the order the screens check
 * them. `wallet` reads user 1's wallet back from the store after each step.
 */
package com.alririx.yongh.view.personal;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.UserWalletBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WalletTest extends ScreenTest {

    /**
     * Always queries user 1, the account `loginAs` is expected to map to in these tests.
     */
    private static UserWalletBean wallet() {
        RequestBean request = new RequestBean();
        request.setUserId(1);
        return server.store.walletBillList(request);
    }

    @Test
    public void balanceBillsDetailDeleteRechargeAndWithdraw() {
        loginAs("13800138000");
        // Twelve withdrawals of 1 to 12 in store order, so the newest one (12) heads the list and
        // the oldest (1) falls beyond the first page.
        for (int i = 1; i <= 12; i++) {
            RequestBean request = new RequestBean();
            request.userId = 1;
            request.money = String.valueOf(i);
            request.name = "顾客";
            request.accounts = "acc" + i;
            request.withdrawType = "支付宝";
            server.store.withdrawApply(request);
        }
        WalletActivity walletScreen = start(WalletActivity.class);
        RecyclerView rows = walletScreen.findViewById(R.id.recyclerview);
        // The list first shows the newest bill "-￥12.0" but not "-￥1.0", which proves only the
        // first page has loaded.
        idleUntil(() -> shows(walletScreen, "￥：922.0") && shows(walletScreen, "-￥12.0"));
        assertFalse(shows(walletScreen, "-￥1.0"));
        // Each round scrolls to the current last row, which triggers loading the next page, until
        // the oldest bill appears.
        idleUntil(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return shows(walletScreen, "-￥1.0");
        });
        // Once everything has loaded the adapter holds 14 rows for the twelve seeded withdrawals
        // plus whatever the store already had.
        assertEquals(14, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(2) != null);
        tap(rows.findViewHolderForAdapterPosition(2).itemView);
        // Row 2 holds the newest withdrawal, and its detail shows the amount negated together with
        // the account text built from the seeded request.
        WalletDetailActivity detail = start(WalletDetailActivity.class, next(walletScreen));
        idleUntil(() -> shows(detail, "￥：-12.0") && shows(detail, "提现到支付宝 acc12"));

        // A long press on the same row asks for confirmation, and pressing delete must remove it
        // from both the list and the store.
        rows.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(find(question.getWindow().getDecorView(), "确定删除当前记录吗?") != null);
        press(question, "删除");
        // The adapter drops from 14 to 12 rows while the store reports 11 bills, so the two counts
        // are not the same number.
        idleUntil(() -> !shows(walletScreen, "-￥12.0") && rows.getAdapter().getItemCount() == 12);
        assertEquals(11, wallet().billList.size());

        click(walletScreen.getWindow().getDecorView(), "充值");
        RechargeActivity recharge = start(RechargeActivity.class, next(walletScreen));
        assertTrue(shows(recharge, "余额：￥922.0"));
        recharge.<EditText>findViewById(R.id.recharge_number).setText("50");
        recharge.<RadioButton>findViewById(R.id.alipay_check).setChecked(true);
        click(recharge.getWindow().getDecorView(), "立即充值");
        idleUntilToast("支付未完成");
        // An unfinished payment leaves the balance unchanged at 922.0.
        assertEquals(922.0, wallet().money, 0);

        click(walletScreen.getWindow().getDecorView(), "提现");
        DepositActivity deposit = start(DepositActivity.class, next(walletScreen));
        deposit.<EditText>findViewById(R.id.recharge_number).setText("200");
        deposit.<EditText>findViewById(R.id.name).setText("王五");
        deposit.<EditText>findViewById(R.id.blank_number).setText("wang5@example.com");
        tap(deposit.findViewById(R.id.alipay_layout));
        tap(deposit.findViewById(R.id.ok_btn));
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的取现申请已提交") != null);
        press(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(deposit.isFinishing());
        // The withdrawal of 200 takes 922.0 down to 722.0, and its bill becomes the newest entry,
        // at index 0.
        assertEquals(722.0, wallet().money, 0);
        assertEquals("提现到支付宝 wang5@example.com", wallet().billList.get(0).remark);

        // A second withdraw form is prefilled with the name and account from the previous
        // submission.
        DepositActivity again = start(DepositActivity.class,
                new Intent(App.getInstance(), DepositActivity.class).putExtra("walletMoney", 722.0));
        assertEquals("王五", again.<EditText>findViewById(R.id.name).getText().toString());
        assertEquals("wang5@example.com", again.<EditText>findViewById(R.id.blank_number).getText().toString());
    }

    @Test
    public void rechargeAndWithdrawMessages() {
        loginAs("13800138000");
        RechargeActivity recharge = start(RechargeActivity.class);
        click(recharge.getWindow().getDecorView(), "立即充值");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        recharge.<EditText>findViewById(R.id.recharge_number).setText("0");
        click(recharge.getWindow().getDecorView(), "立即充值");
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());

        DepositActivity deposit = start(DepositActivity.class,
                new Intent(App.getInstance(), DepositActivity.class).putExtra("walletMoney", 250.0));
        EditText amount = deposit.findViewById(R.id.recharge_number);
        // Each pair is the amount typed and the toast expected against a balance of 250. An empty
        // amount is reported first, then zero, then 300 as over the balance, then 50 as under 100,
        // then 150 as not a multiple of 100. Only 200 passes all amount checks and reaches the
        // name check.
        String[][] steps = {{"", "请输入提现金额"}, {"0", "提现金额不能为0"}, {"300", "余额不足"},
                {"50", "提现金额不能小于100"}, {"150", "请输入100的整倍数"}, {"200", "请输入姓名"}};
        for (String[] step : steps) {
            amount.setText(step[0]);
            tap(deposit.findViewById(R.id.ok_btn));
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        deposit.<EditText>findViewById(R.id.name).setText("王五");
        tap(deposit.findViewById(R.id.ok_btn));
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        deposit.<EditText>findViewById(R.id.blank_number).setText("wang5@example.com");
        tap(deposit.findViewById(R.id.ok_btn));
        assertEquals("请选择体现方式", ShadowToast.getTextOfLatestToast());
        assertFalse(deposit.isFinishing());
    }
}
