/*
 * Shows a dialog with two pickers: one lists table types and one lists the tables of the chosen
 * type. The dialog reports the current pair when its button is pressed. onCreate fills the type
 * picker from the bean list and then fills the table picker for the selected type. Choosing
 * another type refills the table picker. tabValue and roomValue hold the current choices, and the
 * button sends them to the listener joined by a comma.
 */
package com.alririx.yongh.view.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.blankj.utilcode.utils.ScreenUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.bean.DinnerTableBean;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.view.PickerView;

public class TabRoomBeanDialog extends Dialog {
    private PickerView table, room;
    private Button ok_btn;
    private String tabValue, roomValue;

    public void setOnFinishListerner(OnFinishListerner onFinishListerner) {
        this.onFinishListerner = onFinishListerner;
    }

    public interface OnFinishListerner {
        void finish(String value);
    }

    private List<DinnerTableBean> beanList;

    public TabRoomBeanDialog(Context context, List<DinnerTableBean> beans) {
        super(context, R.style.ActionSheetDialogStyle);
        this.beanList = beans;

    }

    private OnFinishListerner onFinishListerner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tab_room);
        table = (PickerView) findViewById(R.id.table);
        room = (PickerView) findViewById(R.id.room);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        // Changing the type reloads the tables, so roomValue moves to the new type's first table
        // when it has one.
        table.setOnSelectListener(text -> {
            tabValue = text;
            initRooms();
        });
        room.setOnSelectListener(text -> {
            roomValue = text;
        });
        ok_btn.setOnClickListener(v -> {
            if (onFinishListerner != null) {
                // Example: type "Hall" and table "A1" are sent as "Hall,A1". If roomValue was
                // never set, string concatenation gives "Hall,null".
                onFinishListerner.finish(tabValue + "," + roomValue);
            }
        });
        // initTabs must run first because it sets tabValue, which initRooms calls equals on.
        initTabs();
        initRooms();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Widens the dialog window to the full screen width.
        lp.width = screenWidth;
        dialogWindow.setAttributes(lp);
    }

    private void initTabs() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            strings.add(beanList.get(i).typeName);
        }
        table.setData(strings);
        table.setSelected(0);
        // Needs a non-empty bean list, since get(0) throws on an empty one.
        tabValue = beanList.get(0).typeName;
    }

    private void initRooms() {
        List<String> strings = new ArrayList<>();
        // falls back to the first type when the selected one is not found
        int typeIndex = 0;
        for (int i = 0; i < beanList.size(); i++) {
            if (tabValue.equals(beanList.get(i).typeName)) {
                typeIndex = i;
                break;
            }
        }
        // A type whose tables list is null leaves the room picker and roomValue as they were.
        if (beanList.get(typeIndex).tables != null) {
            for (int i = 0; i < beanList.get(typeIndex).tables.size(); i++) {
                strings.add(beanList.get(typeIndex).tables.get(i).tableName);
            }
            room.setData(strings);
            room.setSelected(0);
            // For an empty table list this skips get(0), so roomValue keeps its earlier value.
            if (!strings.isEmpty()) {
                roomValue = strings.get(0);
            }
        }
    }
}
