package com.alririx.yongh.view.personal.dialog;

import android.app.Dialog;
import android.content.Context;

import com.alririx.yongh.presenter.PersonInfoPresenter;

public class ResetPayPassDialog extends Dialog {
    public ResetPayPassDialog(Context context, PersonInfoPresenter presenter) {
        super(context);
    }
}
