/*
 * Drives the address book from the profile screen against the stub backend. It checks the save
 * validation one field at a time and picks a region through the city screen, then adds an address.
 * A second address is added directly at the stub, and the list is reloaded by pausing and resuming
 * its controller. Then it edits the first address, checks that a cancelled delete removes nothing,
 * and deletes an address after confirming.
 */
package com.alririx.yongh.view.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.CityBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.view.personal.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ScreenTest {

    /**
     * Validation answers at once, so the latest toast is checked right after the tap without
     * waiting.
     */
    private static void save(AddAddressActivity add, String message) {
        tap(add.findViewById(R.id.save_bt));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addEditAndDeleteAddresses() {
        int userId = loginAs("13900008888").userId;
        PersonInfoActivity profile = start(PersonInfoActivity.class);
        tap(profile.findViewById(R.id.address_layout));
        ActivityController<AddressListActivity> controller =
                Robolectric.buildActivity(AddressListActivity.class, next(profile)).setup();
        AddressListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);

        tap(list.findViewById(R.id.address_header));
        AddAddressActivity add = start(AddAddressActivity.class, next(list));
        // Each save reports only the first missing or bad field, in this order: name, phone, phone
        // format, sex, region and detail.
        save(add, "请输入姓名");
        add.<EditText>findViewById(R.id.name).setText("张三");
        save(add, "请输入手机号码");
        // Ten digits must be rejected as a malformed phone number; the eleven that follow pass.
        add.<EditText>findViewById(R.id.mobile).setText("1390000888");
        save(add, "请填写正确的手机号码");
        add.<EditText>findViewById(R.id.mobile).setText("13900008888");
        save(add, "请选择性别");
        add.<RadioButton>findViewById(R.id.sex_boy).setChecked(true);
        save(add, "请选择地区");

        tap(add.findViewById(R.id.add_address));
        Intent pick = next(add);
        CityActivity city = start(CityActivity.class, pick);
        ListView cities = city.findViewById(R.id.city_container);
        // The city list loads from the backend, so the test waits for more than two entries before
        // searching it.
        idleUntil(() -> cities.getCount() > 2);
        for (int i = 0; i < cities.getCount(); i++) {
            if ("杭州市".equals(((CityBean) cities.getItemAtPosition(i)).getName())) {
                // The click passes the index as both the position and the id.
                cities.performItemClick(null, i, i);
            }
        }
        idleUntil(() -> shows(city, "西湖"));
        click(city.getWindow().getDecorView(), "西湖");
        assertTrue(city.isFinishing());
        // The two activities are built separately, so the city's result is delivered to the add
        // screen by hand, under the same pick intent.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertTrue(shows(add, "浙江省 杭州市 西湖区"));
        save(add, "请输入详细地址");
        add.<EditText>findViewById(R.id.detail_addrss).setText("文三路1号");
        tap(add.findViewById(R.id.save_bt));
        idleUntilToast("添加成功");
        assertTrue(add.isFinishing());

        RequestBean second = new RequestBean();
        second.setUserId(userId);
        second.setName("李四");
        second.setSex("女");
        second.setPhone("13900009999");
        second.setDetailAddress("中山路8号");
        // The second address is written straight into the stub, so only a reload can bring it into
        // the list.
        server.store.saveAddress(second);
        // Pausing and resuming the list screen makes it fetch again.
        controller.pause().resume();
        idleUntil(() -> shows(list, "文三路1号") && shows(list, "中山路8号"));
        // The list rows sit at adapter positions 1 and 2; the address added first is the checked
        // one, and the second is not.
        assertTrue(((CheckBox) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check)).isChecked());

        // Tapping a row opens the edit screen, which must come prefilled with that address.
        tap(rows.findViewHolderForAdapterPosition(1).itemView);
        AddAddressActivity edit = start(AddAddressActivity.class, next(list));
        idleUntil(() -> "张三".equals(edit.<EditText>findViewById(R.id.name).getText().toString()));
        assertTrue(edit.<RadioButton>findViewById(R.id.sex_boy).isChecked());
        assertTrue(shows(edit, "浙江省 杭州市 西湖区"));
        edit.<EditText>findViewById(R.id.detail_addrss).setText("文三路2号");
        tap(edit.findViewById(R.id.save_bt));
        idleUntilToast("修改成功");

        controller.pause().resume();
        idleUntil(() -> shows(list, "文三路2号"));
        rows.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // Cancelling the delete dialog must leave both rows in place.
        press(ShadowDialog.getLatestDialog(), "取消");
        rows.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The confirm dialog for position 1 must show the delete question before it is accepted.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要删除改地址吗?") != null);
        press(ShadowDialog.getLatestDialog(), "确定");
        // After the confirmed delete, only the edited address disappears, and the other row
        // remains.
        idleUntil(() -> !shows(list, "文三路2号"));
        assertTrue(shows(list, "中山路8号"));
    }
}
