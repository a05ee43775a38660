/*
 * Assigns the fragment's seven @BindView fields from its inflated layout and sets them back to
 * null on unbind, so the fragment holds no view references after release.
 */
package com.alririx.yongh.view.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;

public class ShopProductFragment_ViewBinding<T extends ShopProductFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShopProductFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when an id is missing or
        // the view has another type, so a layout lacking any of these ids cannot be bound.
        target.typeRecyclerview = Utils.findRequiredViewAsType(source, R.id.type_recyclerview, "field 'typeRecyclerview'", RecyclerView.class);
        target.productRecyclerview = Utils.findRequiredViewAsType(source, R.id.product_recyclerview, "field 'productRecyclerview'", RecyclerView.class);
        target.chooseFinish = Utils.findRequiredViewAsType(source, R.id.choose_finish, "field 'chooseFinish'", Button.class);
        target.shopCatImage = Utils.findRequiredViewAsType(source, R.id.shop_cat_image, "field 'shopCatImage'", ImageView.class);
        target.cartCount = Utils.findRequiredViewAsType(source, R.id.cart_count, "field 'cartCount'", TextView.class);
        target.cartLayout = Utils.findRequiredViewAsType(source, R.id.cart_layout, "field 'cartLayout'", RelativeLayout.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.typeRecyclerview = null;
        target.productRecyclerview = null;
        target.chooseFinish = null;
        target.shopCatImage = null;
        target.cartCount = null;
        target.cartLayout = null;
        target.totalPrice = null;

        // Clearing target is what marks this binding as already released.
        this.target = null;
    }
}
