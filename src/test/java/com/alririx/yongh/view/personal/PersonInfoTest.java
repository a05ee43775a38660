/*
 * Drives the profile screen through an avatar upload from a picked image, nickname and name edits,
 * sex, a birthday set in a picker dialog, and a mobile number change with an SMS code. Each change
 * is checked against the fake server's store and against preferences kept by XmlDb. The activity
 * is built through an ActivityController so that pause().resume() can make the profile reload from
 * the server. The edit helper and a private depth-first PickerView search serve single steps.
 */
package com.alririx.yongh.view.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.utils.XmlDb;

import org.feezu.liuli.timeselector.view.PickerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonInfoTest extends ScreenTest {

    /**
     * Reads the user's current record straight from the store.
     */
    private static LoginBean user(int userId) {
        RequestBean request = new RequestBean();
        request.setUserId(userId);
        return server.store.getUserInfo(request);
    }

    /** Opens the row's screen, types the text and saves it. */
    private static void edit(Activity profile, int row, String text) {
        // Saving with an empty field must first give the empty-input toast; the real text is then
        // saved and the helper waits until the edit screen finishes.
        tap(profile.findViewById(row));
        UpdateUserInfoActivity edit = start(UpdateUserInfoActivity.class, next(profile));
        tap(edit.findViewById(R.id.btn_ok));
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        edit.<EditText>findViewById(R.id.ed_text).setText(text);
        tap(edit.findViewById(R.id.btn_ok));
        idleUntil(edit::isFinishing);
    }

    @Test
    public void avatarNamesSexBirthdayAndMobile() throws Exception {
        int userId = loginAs("13900004444").userId;
        // Keeps the controller so the activity can later be paused and resumed.
        ActivityController<PersonInfoActivity> controller = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        PersonInfoActivity profile = controller.get();
        idleUntil(() -> shows(profile, "用户4444") && shows(profile, "13900004444"));

        // Both permissions are granted before the avatar row is tapped.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picture = new File(profile.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 1200 × 1200 PNG serves as the picked picture.
            Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(profile.findViewById(R.id.login_layout));
        Intent pick = next(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Robolectric does not run the picker, so its result is delivered by hand with the file's
        // URI.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idleUntilToast("上传成功");
        String avatar = user(userId).headPortrait;
        // The stored path sits under "pics/upload/" and ends in ".jpg", even though the source was
        // a PNG.
        assertTrue(avatar, avatar.startsWith("pics/upload/") && avatar.endsWith(".jpg"));
        idleUntil(() -> avatar.equals(XmlDb.getString(profile, "Head_Portrait", "")));
        // The picked file itself is rewritten at a width of 300, i.e. scaled from 1200 to 300 in
        // place.
        assertEquals(300, BitmapFactory.decodeFile(picture.getPath()).getWidth());

        edit(profile, R.id.nick_name_layout, "小王");
        edit(profile, R.id.name_layout, "王小二");
        // Pausing and resuming makes the profile reload and show the saved names.
        controller.pause().resume();
        idleUntil(() -> shows(profile, "小王") && shows(profile, "王小二"));
        assertEquals("小王", user(userId).nickName);

        tap(profile.findViewById(R.id.sex_layout));
        press(ShadowDialog.getLatestDialog(), "男");
        idleUntil(() -> profile.<RadioButton>findViewById(R.id.sex_boy).isChecked());
        assertEquals("男", user(userId).sex);

        tap(profile.findViewById(R.id.birth_layout));
        Dialog selector = ShadowDialog.getLatestDialog();
        PickerView year = find(selector.getWindow().getDecorView());
        // One picker row is taken as 40 dp, converted to pixels with the display density.
        float step = 40 * profile.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Drags the year column up by 90 row heights in one move and releases at that point; the
        // birthday checked below is what this drag yields.
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, -90 * step, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, -90 * step, 0));
        press(selector, "确定");
        idleUntil(() -> "1990-01-01".equals(user(userId).birthday));
        idleUntil(() -> shows(profile, "1990-01-01"));

        tap(profile.findViewById(R.id.mobile_layout));
        UpdateMobileActivity mobile = start(UpdateMobileActivity.class, next(profile));
        mobile.<EditText>findViewById(R.id.mobile).setText("13900005555");
        tap(mobile.findViewById(R.id.get_sms));
        idleUntilToast("验证码发送成功");
        // Takes the code straight from the store's map under the number plus "/2".
        mobile.<EditText>findViewById(R.id.sms_code).setText(server.store.codes.get("13900005555/2"));
        tap(mobile.findViewById(R.id.login));
        idleUntilToast("修改手机号码成功");
        assertTrue(mobile.isFinishing());
        assertEquals("13900005555", user(userId).loginAccount);
        controller.pause().resume();
        idleUntil(() -> shows(profile, "13900005555"));
        // The number is also saved in preferences under the key "loginMobiel", spelled as it
        // stands.
        assertEquals("13900005555", XmlDb.getString(profile, "loginMobiel", ""));
    }

    /**
     * Depth-first search of the view tree returning the first PickerView, or null if there is
     * none.
     */
    private static PickerView find(android.view.View view) {
        if (view instanceof PickerView) {
            return (PickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PickerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mobileChangeMessages() {
        loginAs("13900006666");
        // Started without extras, so requesting a code with no number gives the missing-number
        // toast.
        UpdateMobileActivity bare = start(UpdateMobileActivity.class);
        tap(bare.findViewById(R.id.get_sms));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        UpdateMobileActivity mobile = start(UpdateMobileActivity.class,
                new Intent(App.getInstance(), UpdateMobileActivity.class).putExtra("mobile", "13900006666"));
        // The "mobile" extra does not fill the number field, so submitting still reports a missing
        // number.
        tap(mobile.findViewById(R.id.login));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // This number is also logged in with by other tests, and the change fails for it.
        mobile.<EditText>findViewById(R.id.mobile).setText("13800138000");
        tap(mobile.findViewById(R.id.login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        mobile.<EditText>findViewById(R.id.sms_code).setText(smsCode("13800138000", "2"));
        tap(mobile.findViewById(R.id.login));
        idleUntilToast("修改失败");
        assertTrue(!mobile.isFinishing());
        // After the failure the screen stays open and the saved number is unchanged.
        assertEquals("13900006666", XmlDb.getString(mobile, "loginMobiel", ""));
    }
}
