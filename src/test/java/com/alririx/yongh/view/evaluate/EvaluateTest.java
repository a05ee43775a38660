/*
 * Exercises the employee evaluation screen: the profile tab, the paged comment history tab,
 * attaching a photo, tipping through RewardActivity and submitting a rating with text. After each
 * submit the stored comments are read back through comments to check the text, score, tip and
 * images. The second test also checks the tip screen's input checks in order, a comment tied to an
 * order line that marks the line as commented, and the failure toast for an unknown employee.
 */
package com.alririx.yongh.view.evaluate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.EmpCommentBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.view.pay.RewardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluateTest extends ScreenTest {

    /**
     * Builds a request holding only empId and returns that employee's stored comments. The tests
     * take element 0 as the comment just submitted.
     */
    private static List<EmpCommentBean> comments(int empId) {
        RequestBean r = new RequestBean();
        r.empId = empId;
        return server.store.selectEmpCommentList(r);
    }

    private static EvaluateActivity open(Intent intent) {
        EvaluateActivity screen = start(EvaluateActivity.class, intent);
        // Either of two staff mottos counts as loaded, because the tests open employee 201 or 202.
        idleUntil(() -> shows(screen, "用心服务每一位客人") || shows(screen, "微笑是最好的名片"));
        return screen;
    }

    @Test
    public void staffCardHistoryPhotoAndTipGoIntoTheComment() throws Exception {
        loginAs("13800138000");
        // Camera permission is granted up front, before the photo button is tapped later in the
        // test.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        EvaluateActivity screen = open(new Intent().putExtra("empId", 201));
        assertTrue(shows(screen, "小王") && shows(screen, "服务员"));
        ((TabLayout) screen.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        idleUntil(() -> shows(screen, "小王推荐的醋鱼很好吃"));

        // An empty comment is rejected with a toast before any photo or tip is added.
        tap(screen.findViewById(R.id.ok_btn));
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.operation_image));
        // The picked image comes back as the result of the intent that the photo button started,
        // and the image list then holds exactly one item.
        shadowOf(screen).receiveResult(next(screen), Activity.RESULT_OK, pickedImage());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.image_recycler_view)).getAdapter().getItemCount());

        ((TabLayout) screen.findViewById(R.id.toolbar_tab)).getTabAt(0).select();
        tap(screen.findViewById(R.id.reward_btn));
        // The reward screen is started from the intent the evaluation screen recorded.
        RewardActivity reward = start(RewardActivity.class, next(screen));
        idleUntil(() -> shows(reward, "可用余额"));
        ((EditText) reward.findViewById(R.id.money)).setText("5");
        tap(reward.findViewById(R.id.wallet_layout));
        tap(reward.findViewById(R.id.pay_btn));
        enterPayPassword("123456");
        // A tip of 5 paid from the wallet with the pay password closes the reward screen.
        idleUntil(reward::isFinishing);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());

        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) screen.findViewById(R.id.evaluate_text)).setText("服务周到");
        tap(screen.findViewById(R.id.ok_btn));
        idleUntil(screen::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        EmpCommentBean comment = comments(201).get(0);
        assertEquals("服务周到", comment.comment);
        assertEquals(4, comment.score, 0);
        // The tip of 5 paid earlier is stored with the comment as rewardMoney, next to score 4 and
        // the one image.
        assertEquals(5, comment.rewardMoney, 0);
        assertEquals(1, comment.images.size());
    }

    @Test
    public void tipRulesLineCommentHistoryPagesAndFailure() {
        loginAs("13800138000");
        RequestBean r = new RequestBean();
        r.userId = 1;
        r.empId = 202;
        // Adds 201 history comments for employee 202. That is more than one load of the history
        // list shows, so its count grows only as the test scrolls to the end.
        for (int i = 0; i < 201; i++) {
            r.comment = "历史" + i;
            server.store.productCommentAdd(r);
        }
        // Places an in-store order for user 1 at shop 1 with one each of products 101 and 102.
        placeOrder(1, 1, "店消", 101, 1, 102, 1);
        // the second line is served by 小李 (202)
        ProductBean line = orders(1).get(0).products.get(1);

        // Passing the line's opId along with empId ties the comment to that order line.
        EvaluateActivity screen = open(new Intent().putExtra("empId", line.empId).putExtra("opId", line.opId));
        ((TabLayout) screen.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        RecyclerView history = screen.findViewById(R.id.recyclerview_emp);
        // The count rises from 101 to 201 to 202 only after each scroll to the last row, so each
        // step is awaited before the next scroll.
        idleUntil(() -> history.getAdapter().getItemCount() == 101);
        history.scrollToPosition(100);
        idleUntil(() -> history.getAdapter().getItemCount() == 201);
        history.scrollToPosition(200);
        idleUntil(() -> history.getAdapter().getItemCount() == 202);

        ((TabLayout) screen.findViewById(R.id.toolbar_tab)).getTabAt(0).select();
        tap(screen.findViewById(R.id.reward_btn));
        RewardActivity reward = start(RewardActivity.class, next(screen));
        // The checks run in this order: missing amount, zero amount, no payment method, then the
        // third-party route reports that it is unavailable.
        tap(reward.findViewById(R.id.pay_btn));
        assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
        ((EditText) reward.findViewById(R.id.money)).setText("0");
        tap(reward.findViewById(R.id.pay_btn));
        assertEquals("打赏金额不能为0", ShadowToast.getTextOfLatestToast());
        ((EditText) reward.findViewById(R.id.money)).setText("8");
        tap(reward.findViewById(R.id.pay_btn));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(reward.findViewById(R.id.alipay_layout));
        tap(reward.findViewById(R.id.pay_btn));
        idleUntilToast("第三方支付暂不可用");
        // The reward screen is closed by hand after the failed payment before the test returns to
        // the evaluation.
        reward.finish();

        ((EditText) screen.findViewById(R.id.evaluate_text)).setText("上菜快");
        tap(screen.findViewById(R.id.ok_btn));
        idleUntil(screen::isFinishing);
        EmpCommentBean comment = comments(line.empId).get(0);
        assertEquals("上菜快", comment.comment);
        // No tip was paid, so the comment has no reward order number.
        assertEquals(null, comment.rewardOrderNo);
        // Submitting with an opId marks that order line as commented in the store.
        assertTrue(orders(1).get(0).products.get(1).isComment);

        // Employee 999 has no record, so the submit ends in the failure toast.
        EvaluateActivity nobody = start(EvaluateActivity.class, new Intent().putExtra("empId", 999));
        ((EditText) nobody.findViewById(R.id.evaluate_text)).setText("好");
        tap(nobody.findViewById(R.id.ok_btn));
        idleUntilToast("评价失败");
    }
}
