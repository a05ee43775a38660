/*
 * Shows a full-width dialog with a picker of string choices under a given title, and reports the
 * chosen string when the confirm button is pressed. The caller passes the choices and title to the
 * constructor, may preset the choice through setValue, and registers a finish listener before the
 * dialog is shown. One value field carries the preset. The picker overwrites it on each selection,
 * and the confirm button hands it to the listener.
 */
package com.alririx.yongh.view.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.alririx.yongh.R;

import java.util.List;

import org.feezu.liuli.timeselector.view.PickerView;

public class ChooseNumberDialog extends Dialog {
    private List<String> datas;
    private String titleValue;
    private PickerView month_pv;
    private Button ok_btn;
    private OnFinishListerner onFinishListerner;
    private TextView title;
    private String value;

    public ChooseNumberDialog(Context context, List<String> datas, String title) {
        super(context, R.style.ActionSheetDialogStyle);
        this.datas = datas;
        titleValue = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_people_count, null);
        setContentView(view);
        month_pv = (PickerView) findViewById(R.id.month_pv);
        // The preset is applied in a layout callback rather than directly, so it runs after
        // setData below and after the picker is laid out. The listener is never removed, so each
        // later layout pass reapplies the current value.
        month_pv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                month_pv.setSelected(value);
            }
        });
        ok_btn = (Button) findViewById(R.id.ok_btn);
        title = (TextView) findViewById(R.id.title);
        month_pv.setData(datas);
        title.setText(titleValue);
        month_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // value changes only through this callback; if setValue was never called and the
                // user never selects, confirm reports null.
                value = text;
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself on confirm; the listener has to close it if
                // that is wanted.
                if (onFinishListerner != null)
                    onFinishListerner.finish(value);
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the window to the full screen width in pixels, as reported by ScreenUtils.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
    }

    public void setOnFinishListerner(OnFinishListerner onFinishListerner) {
        this.onFinishListerner = onFinishListerner;
    }

    public interface OnFinishListerner {
        void finish(String value);
    }

    /**
     * Can be called before show(); the picker selects it on its next layout pass, and confirm
     * reports it if the user never moves the picker.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
