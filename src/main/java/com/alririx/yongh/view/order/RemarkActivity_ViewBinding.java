/*
 * Wires six views of a RemarkActivity layout into the activity's fields and later clears them
 * again. The constructor looks up each view by id in the source view and casts it to the field's
 * type. It fails if any of them is missing or has the wrong type. unbind nulls the same fields and
 * drops the target, so a second call throws.
 */
package com.alririx.yongh.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class RemarkActivity_ViewBinding<T extends RemarkActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RemarkActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.remarkEdt = Utils.findRequiredViewAsType(source, R.id.remark_edt, "field 'remarkEdt'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
        target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind: after the first call the target is null, so a repeat
        // call fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.remarkEdt = null;
        target.recyclerview = null;
        target.topLayout = null;
        target.okBtn = null;
        target.clear = null;
        target.des = null;

        // Clearing the reference marks this binding as spent, and the null check above relies on
        // that.
        this.target = null;
    }
}
