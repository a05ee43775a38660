/*
 * Wires five views of an EvaluateShopDialog layout into the activity's fields and later clears
 * them again. The constructor looks up each view by id in the source view and casts it to the
 * field's type, failing if any is missing or has the wrong type. unbind nulls the same fields and
 * drops the target, so a second call throws.
 */
package com.alririx.yongh.view.order.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class EvaluateShopDialog_ViewBinding<T extends EvaluateShopDialog> implements Unbinder {
    protected T target;

    @UiThread
    public EvaluateShopDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.evaluateEt = Utils.findRequiredViewAsType(source, R.id.evaluate_et, "field 'evaluateEt'", EditText.class);
        target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind: once the target is cleared, a repeat call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ratingBar = null;
        target.evaluateEt = null;
        target.imageRecyclerView = null;
        target.image = null;
        target.okBtn = null;

        // Dropping the target marks the binding as spent for the null check above.
        this.target = null;
    }
}
