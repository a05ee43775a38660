// Stands in for liuli's TimeSelector (no registry serves it): the members the app calls.
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.feezu.liuli.timeselector.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A dialog of year, month, day (and hour, minute in YMDHM) pickers, kept between start and end
 * ("yyyy-MM-dd HH:mm"). It starts at start; 确定 hands the choice back as "yyyy-MM-dd HH:mm".
 */
public class TimeSelector {

    public enum MODE { YMD, YMDHM }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final ResultHandler handler;
    private final int[] start, end, value;
    private final PickerView[] pickers = new PickerView[5];
    private MODE mode = MODE.YMDHM;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        handler = resultHandler;
        start = fields(startDate);
        end = fields(endDate);
        value = start.clone();
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            handler.handle(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", value[0], value[1], value[2], value[3], value[4]));
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 5; i++) {
            final int column = i;
            pickers[i] = new PickerView(context, null);
            pickers[i].setOnSelectListener(text -> {
                value[column] = Integer.parseInt(text);
                refresh(column + 1);
            });
            if (i > 2 && mode == MODE.YMD) pickers[i].setVisibility(View.GONE);
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        refresh(0);
        dialog.setContentView(root);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Rebuilds the columns from the given one on, each within what start, end and the columns above allow. */
    private void refresh(int from) {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 5; i++) {
            int low = atStart ? start[i] : (i == 1 || i == 2 ? 1 : 0);
            int high = atEnd ? end[i] : i == 1 ? 12 : i == 2 ? daysInMonth() : i == 3 ? 23 : 59;
            if (i >= from) {
                value[i] = Math.max(low, Math.min(high, value[i]));
                List<String> texts = new ArrayList<>();
                for (int v = low; v <= high; v++) texts.add(String.format(Locale.US, i == 0 ? "%04d" : "%02d", v));
                pickers[i].setData(texts);
                pickers[i].setSelected(value[i] - low);
            }
            atStart &= value[i] == start[i];
            atEnd &= value[i] == end[i];
        }
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value[0], value[1] - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int[] fields(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtil.parse(date, FORMAT));
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }
}
