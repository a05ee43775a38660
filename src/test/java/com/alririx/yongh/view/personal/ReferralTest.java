/*
 * Covers referrals. It adds referred numbers and checks the statistics, the per-status lists with
 * their countdowns, and dialling a number. It also checks the share board and the paging of the
 * waiting list. refer() writes referrals straight into the fake store with a back-dated clock so
 * that expiry can be tested. add() types a number on the referral screen and waits for the given
 * toast.
 */
package com.alririx.yongh.view.personal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.view.shop.SmallMoneyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReferralTest extends ScreenTest {

    private static final long HOUR = 60 * 60 * 1000L;

    private static void refer(int userId, String phone, long hoursAgo) {
        RequestBean request = new RequestBean();
        request.setUserId(userId);
        request.setLoginAccount(phone);
        // Moves the store's clock back by hoursAgo hours while saving, so the referral is stamped
        // that far in the past; the finally block restores it even if saving throws.
        server.store.timeShift = -hoursAgo * HOUR;
        try {
            server.store.saveRecommendInfo(request);
        } finally {
            server.store.timeShift = 0;
        }
    }

    private static void add(SmallMoneyActivity screen, String phone, String message) {
        EditText text = screen.findViewById(R.id.ed_text);
        text.setText(phone);
        tap(screen.findViewById(R.id.btn));
        idleUntilToast(message);
    }

    @Test
    public void addReferralsThenStatisticsListsCountdownAndDial() {
        int userId = loginAs("13900002323").userId;
        SmallMoneyActivity screen = start(SmallMoneyActivity.class);
        // A ten-digit number fails the format check, and a number that is already registered is
        // refused.
        add(screen, "1370000000", "手机号码错误");
        add(screen, "13800138000", "该手机号已注册");
        add(screen, "13700000001", "保存成功");
        // A successful save empties the input field.
        assertEquals("", screen.<EditText>findViewById(R.id.ed_text).getText().toString());
        add(screen, "13700000002", "保存成功");
        refer(userId, "13700000003", 2);
        refer(userId, "13700000004", 25);
        RequestBean login = new RequestBean();
        login.setLoginAccount("13700000001");
        login.setSmsCode(smsCode("13700000001", "1"));
        // Logging in with a referred number activates that referral.
        server.store.toLogin(login);

        SmallMoneyActivity again = start(SmallMoneyActivity.class);
        // Four referrals: the one that logged in is active, the ones added now and two hours ago
        // are waiting, and the one 25 hours old has expired.
        idleUntil(() -> shows(again, "介绍人：4") && shows(again, "激活人数：1")
                && shows(again, "未激活人数：2") && shows(again, "已失效人数：1"));
        tap(again.findViewById(R.id.text_view3));
        IntroduceStatusActivity waiting = start(IntroduceStatusActivity.class, next(again));
        assertTrue(shows(waiting, "未激活"));
        idleUntil(() -> shows(waiting, "13700000002") && shows(waiting, "13700000003"));
        // Worked countdowns: the referral added just now has 23 h 59 min left and the one from two
        // hours ago has 21 h 59 min left, which fits a 24-hour window.
        assertTrue(shows(waiting, "还有23时59分") && shows(waiting, "还有21时59分"));
        assertTrue(!shows(waiting, "13700000004"));
        // With the call permission granted, tapping a number queues an ACTION_DIAL intent with a
        // tel: URI.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(waiting.getWindow().getDecorView(), "13700000003");
        Intent dial = next(waiting);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000003", dial.getDataString());

        tap(again.findViewById(R.id.text_view2));
        IntroduceStatusActivity active = start(IntroduceStatusActivity.class, next(again));
        idleUntil(() -> shows(active, "13700000001"));
        assertTrue(!shows(active, "13700000002"));
    }

    @Test
    public void shareBoardHandsTheLinkOnOrFails() {
        loginAs("13900003434");
        SmallMoneyActivity screen = start(SmallMoneyActivity.class);
        tap(screen.findViewById(R.id.share));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists its targets with "微信" first and "QQ空间" fifth.
        assertEquals("微信", board.getListView().getAdapter().getItem(0));
        assertEquals("QQ空间", board.getListView().getAdapter().getItem(4));
        // With no app registered for the share, the failure toast appears; the toast text starts
        // with a space.
        shadowOf(board).clickOnItem(0);
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast());

        // Registering an activity for a plain-text ACTION_SEND lets the next share succeed.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.ShareActivity";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        tap(screen.findViewById(R.id.share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referralMessagesAndWaitingListPaging() {
        int userId = loginAs("13900004545").userId;
        IntroduceUserActivity form = start(IntroduceUserActivity.class);
        tap(form.findViewById(R.id.btn));
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        form.<EditText>findViewById(R.id.ed_text).setText("137000001");
        tap(form.findViewById(R.id.btn));
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        // A referral saved now makes the same number a duplicate on the form.
        refer(userId, "13600000000", 0);
        form.<EditText>findViewById(R.id.ed_text).setText("13600000000");
        tap(form.findViewById(R.id.btn));
        idleUntilToast("该手机号已被推荐");
        form.<EditText>findViewById(R.id.ed_text).setText("13600000021");
        tap(form.findViewById(R.id.btn));
        idleUntilToast("保存成功");
        // A successful save closes the form and opens the referral detail screen.
        assertTrue(form.isFinishing());
        assertEquals(IntroduceDetailActivity.class.getName(), next(form).getComponent().getClassName());

        for (int i = 1; i <= 20; i++) {
            // Adds 13600000001 to 13600000020, all waiting, so the list spans more than one page.
            refer(userId, String.format("136000000%02d", i), 0);
        }
        IntroduceStatusActivity waiting = start(IntroduceStatusActivity.class,
                new Intent(App.getInstance(), IntroduceStatusActivity.class).putExtra("type", "0"));
        RecyclerView rows = waiting.findViewById(R.id.recyclerview);
        idleUntil(() -> shows(waiting, "13600000020"));
        idleUntil(() -> {
            // Scrolling to the last row on each pass keeps loading pages until the oldest number,
            // 13600000000, shows.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return shows(waiting, "13600000000");
        });
        assertEquals(23, rows.getAdapter().getItemCount());
        // pulling down at the top reloads from page 1
        pullDown(rows);
        // After the refresh only the first page is loaded, and it starts with the newest number
        // again.
        idleUntil(() -> rows.getAdapter().getItemCount() == 21 && shows(waiting, "13600000020"));
    }
}
