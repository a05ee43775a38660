/*
 * Walks the guide pages and the first launch checks. The start button stays hidden until the third
 * page. Pressing it stores a value under last_Version_Key, finishes the guide and opens
 * ShopActivity, which sends a logged-out user on to LoginActivity. Launching the welcome screen
 * again then skips the pages and goes straight to ShopActivity.
 */
package com.alririx.yongh.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.login.LoginActivity;
import com.alririx.yongh.view.shop.ShopActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends ScreenTest {

    @Test
    public void guidePagesLeadToHomeWhichSendsLoggedOutUserToLogin() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        View startButton = welcome.findViewById(R.id.welcome_btn_start);
        ViewPager pager = welcome.findViewById(R.id.vp);
        // The button is hidden on pages 0 and 1 and shows only at index 2.
        assertEquals(View.GONE, startButton.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, startButton.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, startButton.getVisibility());

        startButton.performClick();
        Intent home = next(welcome);
        assertEquals(ShopActivity.class.getName(), home.getComponent().getClassName());
        // The start button must leave exactly 244 under last_Version_Key.
        assertEquals(244, XmlDb.getInt(welcome, "last_Version_Key", 0));
        assertTrue(welcome.isFinishing());

        // No login was stored, so the home screen must hand over to the login screen.
        ShopActivity shop = start(ShopActivity.class, home);
        assertEquals(LoginActivity.class.getName(), next(shop).getComponent().getClassName());

        // A second launch, made after the start button was pressed, must go straight to the home
        // screen and close.
        WelcomeActivity again = start(WelcomeActivity.class);
        assertEquals(ShopActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
