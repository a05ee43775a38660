package com.alririx.yongh.view.personal.dialog;

import android.app.Dialog;
import android.content.Context;

public class SettingPayPassDialog extends Dialog {
    private OnFinishListener onFinishListener;

    public SettingPayPassDialog(Context context) {
        super(context);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void finish(String password);

        void cancel();
    }
}
