/*
 * Connects `SaveShopActivity`'s six form fields to the views of its layout by id and type, and
 * nulls them again in `unbind`. After the first `unbind` the target is null, so any later call
 * throws.
 */
package com.alririx.yongh.view.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

/**
 * @Title: SaveShopActivity_ViewBinding
 * @Package com.alririx.yongh.view.shop
 */
public class SaveShopActivity_ViewBinding<T extends SaveShopActivity>
        implements Unbinder {
    /**
     * This field is null once `unbind` has run, and the guard in `unbind` relies on that.
     */
    protected T target;

    @UiThread
    public SaveShopActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under `source` or the view is not of the
        // requested class. The quoted description appears in that error.
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", EditText.class);
        target.shopMobile = Utils.findRequiredViewAsType(source, R.id.shop_mobile, "field 'shopMobile'", EditText.class);
        target.shopAddressLayout = Utils.findRequiredViewAsType(source, R.id.shop_address_layout, "field 'shopAddressLayout'", LinearLayout.class);
        target.shopDetailAddress = Utils.findRequiredViewAsType(source, R.id.shop_detail_address, "field 'shopDetailAddress'", EditText.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Makes a repeated `unbind` fail with an exception rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Must cover the same six fields the constructor sets, so that no view reference outlives
        // the binding.
        target.shopName = null;
        target.shopMobile = null;
        target.shopAddressLayout = null;
        target.shopDetailAddress = null;
        target.saveBtn = null;
        target.address = null;

        // Cleared after the fields, which lets the guard above detect any later call.
        this.target = null;
    }
}
