/*
 * Modal loading dialog built in code with no layout file: a padded vertical box holding a spinner
 * above a white text line. The window itself is transparent, so only the dark box shows. The
 * message is empty until setMessage is called, and the dialog can be updated while it is showing.
 */
package com.qiantai.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box with a spinning progress bar and a message.
 */
public class LoadingProgressDialog extends Dialog {
    private final TextView message;

    public LoadingProgressDialog(Context context) {
        super(context);
        // Padding is 16 dp rounded to pixels, for example 32 px at density 2.0. The message gets
        // half of that as its top gap.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        // An alpha of 0xCC makes the black box about 80% opaque.
        root.setBackgroundColor(0xCC000000);
        root.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setPadding(0, pad / 2, 0, 0);
        root.addView(message);
        // The platform requires window features to be requested before setContentView, and it
        // throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        // Clears the default dialog frame, so the rounded area around the box is see-through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps no longer dismiss the dialog, but the back key can still cancel it, because
        // a Dialog is cancelable by default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
