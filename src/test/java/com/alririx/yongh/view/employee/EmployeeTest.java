/*
 * Checks the staff screen of a shop. Each job title gets its own tab, the page of the selected tab
 * lists the staff names, and tapping a name starts the evaluation screen with that employee's id.
 * tabs collects the tab titles in order, and page and names read the grid of the fragment behind
 * the current ViewPager position. Starting the screen without a shop id must show a toast and
 * build no tabs.
 */
package com.alririx.yongh.view.employee;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.view.evaluate.EvaluateActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EmployeeTest extends ScreenTest {

    static EmployeeActivity staffOf(int shopId) {
        // The shop is chosen only through the shopId extra.
        return start(EmployeeActivity.class, new Intent(App.getInstance(), EmployeeActivity.class).putExtra("shopId", shopId));
    }

    static List<String> tabs(EmployeeActivity staff) {
        List<String> out = new ArrayList<>();
        TabLayout tabs = staff.findViewById(R.id.toolbar_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(tabs.getTabAt(i).getText().toString());
        }
        return out;
    }

    /** The staff grid of the selected tab. */
    static View page(EmployeeActivity staff) {
        ViewPager pager = staff.findViewById(R.id.main_vp_container);
        // Takes the fragment the adapter returns for the current position and uses its view, so
        // what it reads follows the selected tab.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static List<String> names(View page) {
        return texts(page, R.id.employee_name);
    }

    @Test
    public void staffTabsPerJobAndATapOpensTheEvaluationOfThatEmployee() {
        loginAs("13800138000");
        EmployeeActivity staff = staffOf(1);
        // Both tabs and names arrive asynchronously, so each one is awaited rather than read right
        // after start.
        idleUntil(() -> tabs(staff).equals(Arrays.asList("服务员", "厨师")));
        idleUntil(() -> names(page(staff)).equals(Arrays.asList("小王", "小李")));
        ((TabLayout) staff.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        // Selecting the second tab switches the page to the single cook.
        idleUntil(() -> names(page(staff)).equals(Arrays.asList("张师傅")));
        click(page(staff), "张师傅");
        Intent evaluate = next(staff);
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        // The evaluation intent carries the tapped employee's id, 203, as empId.
        assertEquals(203, evaluate.getIntExtra("empId", 0));
        EvaluateActivity card = start(EvaluateActivity.class, evaluate);
        idleUntil(() -> shows(card, "二十年杭帮菜手艺"));

        // A second shop has a single job tab, so the first page holds its whole staff.
        EmployeeActivity other = staffOf(5);
        idleUntil(() -> tabs(other).equals(Arrays.asList("发型师")));
        idleUntil(() -> names(page(other)).equals(Arrays.asList("阿豪", "小美")));
        click(page(other), "小美");
        assertEquals(208, next(other).getIntExtra("empId", 0));

        // With no shopId extra the screen reports that the shop does not exist and shows zero
        // tabs.
        EmployeeActivity none = start(EmployeeActivity.class);
        idleUntilToast("商家不存在");
        assertEquals(0, tabs(none).size());
    }
}
