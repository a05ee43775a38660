/*
 * Covers the two screens that take a region from the city picker: recommending a region and saving
 * a shop. `region` is shared by both. It takes the picker intent the screen launched, runs the
 * picker to a choice, and feeds the result back as the launching screen would receive it. The
 * recommend test submits one region with a county and one without, then checks the message the
 * backend creates. The save test steps through the form's checks in order and then saves. A
 * logged-out user is refused.
 */
package com.alririx.yongh.view.shop;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.CommissionBean;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.address.CityActivity;
import com.alririx.yongh.view.address.CityTest;
import com.alririx.yongh.view.msg.MsgActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendShopTest extends ScreenTest {

    /** Picks the city, and its county when given, in the region picker the screen started. */
    static void region(Activity screen, String city, String county) {
        // The screen must have launched the picker for a result with type 0; the same intent is
        // reused so the result can be matched back to it.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(0, intent.getIntExtra("type", -1));
        CityActivity picker = start(CityActivity.class, intent);
        idleUntil(() -> shows(picker, city));
        CityTest.pick(picker, city);
        if (county != null) {
            idleUntil(() -> shows(picker, county));
            click(picker.getWindow().getDecorView(), county);
        }
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are delivered to the screen by hand, since nothing
        // else moves a result between the two activities here.
        shadowOf(screen).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Reads the region label that `region` fills in.
     */
    static String address(Activity screen) {
        return ((TextView) screen.findViewById(R.id.address)).getText().toString();
    }

    @Test
    public void recommendARegionFromTheDrawerThenSeeTheMessage() {
        loginAs("13800138000");
        locateInHangzhou();
        ShopActivity home = start(ShopActivity.class);
        tap(home.findViewById(R.id.shop_layout));
        RecommendShopActivity recommend = start(RecommendShopActivity.class, next(home));
        tap(recommend.findViewById(R.id.image));
        // Submitting with no region chosen starts nothing and keeps the screen open.
        assertEquals(null, shadowOf(recommend).getNextStartedActivity());
        assertFalse(recommend.isFinishing());

        tap(recommend.findViewById(R.id.address));
        region(recommend, "杭州市", "西湖");
        assertEquals("浙江省 杭州市 西湖区", address(recommend));
        tap(recommend.findViewById(R.id.image));
        idleUntilToast("提交成功");
        assertTrue(recommend.isFinishing());
        MsgActivity messages = start(MsgActivity.class, next(recommend));
        idleUntil(() -> shows(messages, "感谢您推荐浙江省杭州市西湖区的商家"));

        // a city without counties comes back as the region instead of no data
        RecommendShopActivity again = start(RecommendShopActivity.class);
        assertEquals("浙江省 杭州市 西湖区", address(again));
        tap(again.findViewById(R.id.address));
        region(again, "北京市", null);
        // A city with no county yields the city twice with a trailing space, and the saved county
        // name is emptied rather than kept from the earlier choice.
        assertEquals("北京市 北京市 ", address(again));
        assertEquals("", XmlDb.getString(again, "areaName", ""));
        ShadowToast.reset();
        tap(again.findViewById(R.id.image));
        idleUntilToast("提交成功");
        RequestBean user = new RequestBean();
        user.userId = 1;
        // The backend's message joins province and city with no spaces and is the newest message,
        // at index 0.
        assertEquals("感谢您推荐北京市北京市的商家，我们会尽快联系", server.store.getMsgList(user).get(0).msgContent);
    }

    @Test
    public void saveShopChecksItsFieldsInOrderAndTheBackendSavesIt() {
        loginAs("13800138000");
        SaveShopActivity save = start(SaveShopActivity.class);
        EditText name = save.findViewById(R.id.shop_name);
        EditText mobile = save.findViewById(R.id.shop_mobile);
        // Each row sets the name and mobile, taps save and expects the next missing field to be
        // reported. A 10-digit number fails the format check, and an 11-digit one moves on to the
        // address.
        String[][] steps = {{"", "", "请输入商家名称"}, {"湖边茶馆", "", "请输入手机号码"},
                {"湖边茶馆", "1380013800", "请输入正确的手机号码"}, {"湖边茶馆", "13800138001", "请输入详细地址"}};
        for (String[] step : steps) {
            name.setText(step[0]);
            mobile.setText(step[1]);
            tap(save.findViewById(R.id.save_btn));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        tap(save.findViewById(R.id.shop_address_layout));
        region(save, "南京市", "鼓楼");
        assertEquals("江苏省 南京市 鼓楼区", address(save));
        ((EditText) save.findViewById(R.id.shop_detail_address)).setText("湖南路1号");
        tap(save.findViewById(R.id.save_btn));
        idleUntilToast("提交成功");
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        RequestBean user = new RequestBean();
        user.userId = 1;
        List<CommissionBean.CommissionListBean> shops = server.store.commissionList(user).list;
        CommissionBean.CommissionListBean saved = shops.get(shops.size() - 1);
        assertEquals("湖边茶馆 13800138001 湖南路1号", saved.shopName + " " + saved.loginAccount + " " + saved.detailAddress);

        // Setting the stored user id to -1 makes the next screen act logged out, so a fully filled
        // form still gets the login toast and stays open.
        XmlDb.saveInt(save, "userId", -1);
        SaveShopActivity stranger = start(SaveShopActivity.class);
        ((EditText) stranger.findViewById(R.id.shop_name)).setText("路边摊");
        ((EditText) stranger.findViewById(R.id.shop_mobile)).setText("13800138002");
        ((EditText) stranger.findViewById(R.id.shop_detail_address)).setText("中山路2号");
        tap(stranger.findViewById(R.id.save_btn));
        idleUntilToast("请先登录");
        assertFalse(stranger.isFinishing());
    }
}
