/*
 * Exercises the remark screen in its invoice-head mode: six heads are saved one after another, and
 * then a fresh screen must list only the five latest heads. A tapped head is appended to the text
 * already in the field. The history must not appear when the screen is opened without a type. The
 * clear dialog must empty both the shown list and the stored history.
 */
package com.alririx.yongh.view.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemarkTest extends ScreenTest {

    /**
     * Passes the mode in the "type" extra and the starting text in "value"; a null type opens the
     * screen outside the invoice-head mode.
     */
    private static RemarkActivity open(String type, String value) {
        return start(RemarkActivity.class, new Intent().putExtra("type", type).putExtra("value", value));
    }

    @Test
    public void invoiceHeadsKeepTheLastFiveApartFromRemarksAndClear() {
        for (String head : new String[]{"甲公司", "乙公司", "丙公司", "丁公司", "戊公司", "己公司"}) {
            RemarkActivity bill = open(RemarkActivity.BILL, "");
            ((EditText) bill.findViewById(R.id.remark_edt)).setText(head);
            tap(bill.findViewById(R.id.ok_btn));
            assertEquals(head, shadowOf(bill).getResultIntent().getStringExtra("value"));
        }
        // The starting text stays in the field, so a tapped head is appended to it: "分店" followed
        // by "丙公司" gives "分店丙公司".
        RemarkActivity bill = open(RemarkActivity.BILL, "分店");
        RecyclerView history = bill.findViewById(R.id.recyclerview);
        assertTrue(shows(bill, "常用抬头"));
        assertEquals(5, history.getAdapter().getItemCount());
        // Six heads were saved but only five are kept, so the first one saved is the one dropped.
        assertFalse(shows(bill, "甲公司"));
        click(history, "丙公司");
        assertEquals("分店丙公司", ((EditText) bill.findViewById(R.id.remark_edt)).getText().toString());
        assertFalse(shows(open(null, ""), "己公司"));

        click(bill.getWindow().getDecorView(), "清空");
        assertTrue(find(dialog(), "确定要清空吗?") != null);
        press(dialog(), "确定");
        assertEquals(0, history.getAdapter().getItemCount());
        // A newly opened screen also shows zero rows, so the clear reached storage and not only
        // this adapter.
        assertEquals(0, open(RemarkActivity.BILL, "").<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
    }
}
