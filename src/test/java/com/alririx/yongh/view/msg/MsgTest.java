/*
 * Checks the message list against the messages the store creates. Recommending 11 shops adds one
 * message each, and the welcome message is oldest and sits on a later page, so the home badge
 * starts at 12. Tapping a row marks it read in the store, and a long press followed by
 * confirmation deletes it. Scrolling to the end loads the remaining pages, and after a pause and
 * resume the badge reads 10, which is 12 minus the one read and the one deleted.
 */
package com.alririx.yongh.view.msg;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.MsgBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.view.shop.ShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MsgTest extends ScreenTest {

    @Test
    public void pagedMessagesMarkReadDeleteAndHomeBadge() {
        RequestBean user = new RequestBean();
        user.setUserId(loginAs("13900001212").userId);
        for (int i = 1; i <= 11; i++) {
            RequestBean shop = new RequestBean();
            shop.setUserId(user.userId);
            shop.shopName = "小店" + i + "号";
            // Each recommended shop adds a message for this user, named after the shop.
            server.store.recShop(shop);
        }
        locateInHangzhou();
        ActivityController<ShopActivity> home = Robolectric.buildActivity(ShopActivity.class).setup();
        TextView badge = home.get().findViewById(R.id.msg_count);
        idleUntil(() -> "12".equals(badge.getText().toString()));

        MsgActivity msgs = start(MsgActivity.class);
        RecyclerView rows = msgs.findViewById(R.id.recyclerview);
        // Adapter position 1 holds the newest message, which matches index 0 of the store's list.
        idleUntil(() -> shows(msgs, "小店11号") && rows.findViewHolderForAdapterPosition(1) != null);
        assertFalse(shows(msgs, "欢迎使用"));
        View first = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.un_read_image).getVisibility());
        // Tapping the row hides its unread marker and marks only that stored message as read.
        tap(first);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.un_read_image).getVisibility() != View.VISIBLE);
        List<MsgBean> stored = server.store.getMsgList(user);
        assertTrue(stored.get(0).msgState);
        assertFalse(stored.get(1).msgState);

        rows.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(find(question.getWindow().getDecorView(), "确定要删除消息?") != null);
        // Confirming the dialog deletes the third row's message, leaving 11 in the store.
        press(question, "确定");
        idleUntilToast("删除成功");
        assertFalse(shows(msgs, "小店10号"));
        assertEquals(11, server.store.getMsgList(user).size());

        // Scrolls to the current last row on every check, so further pages keep loading until the
        // oldest welcome message appears.
        idleUntil(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return shows(msgs, "欢迎使用");
        });

        // Pausing and resuming makes the home screen fetch the unread count again.
        home.pause().resume();
        idleUntil(() -> "10".equals(badge.getText().toString()));
    }
}
