/*
 * Popup that builds one white text row for each string in the list, in list order. Each row's
 * click handler reads the listener at tap time, so a listener set after construction still
 * applies. A tap passes the row's text and its index on to the listener. The popup takes focus and
 * accepts outside touches, so a tap outside it or the back key closes it.
 */
package com.qiantai.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A dropdown listing the given texts; a tap hands the text and its 0-based position to the listener.
 */
public class PopupMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(String key, int position);
    }

    private final Activity activity;
    private OnItemClickListener listener;

    public PopupMenu(Activity activity, ArrayList<String> items) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padH = dip2px(activity, 20);
        int padV = dip2px(activity, 10);
        for (int i = 0; i < items.size(); i++) {
            // A per-iteration final copy of the index, so that each lambda captures its own row
            // number.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(15);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(v -> {
                // Taps made while no listener is set are ignored.
                if (listener != null) {
                    // The text is read from the list at tap time, so later changes to the caller's
                    // list are what gets reported.
                    listener.onItemClick(items.get(position), position);
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
        // Both dimensions wrap the content, so the popup is as wide as its longest row.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setBackgroud(int drawableRes) {
        setBackgroundDrawable(ContextCompat.getDrawable(activity, drawableRes));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int dip2px(Context context, float dp) {
        // The added 0.5 rounds positive values to the nearest pixel, for example 10 dp at density
        // 1.5 is 15.0, which becomes 15.5 and is truncated to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
