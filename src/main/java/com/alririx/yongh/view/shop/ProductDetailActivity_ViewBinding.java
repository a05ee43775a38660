/*
 * Connects the product detail activity's fields to the views of its inflated layout, and later
 * releases them. The constructor looks up each view under `source` by resource id, checks that it
 * is the requested class, and stores it in the matching field of `target`. `unbind` sets those
 * same fields to null and then drops `target`. A second `unbind` therefore throws instead of
 * silently doing nothing. Construct one binding after the layout exists and call `unbind` on it at
 * most once.
 */
package com.alririx.yongh.view.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;
import com.alririx.yongh.widget.banner.CircleFlowIndicator;
import com.alririx.yongh.widget.banner.ViewFlow;

/**
 * @Title: ProductDetailActivity_ViewBinding
 * @Package com.alririx.yongh.view.shop
 */
public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity>
        implements Unbinder {
    /**
     * Holds the activity whose fields are filled. It stays set until `unbind`, which uses null
     * here to mean the bindings are already cleared.
     */
    protected T target;

    /**
     * The constructor touches views, so it must run on the main thread. Each lookup below throws
     * if the id is missing under `source` or the view is not of the given class. The quoted field
     * description is what appears in that error message.
     */
    @UiThread
    public ProductDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in field order. The first missing or mistyped view aborts the constructor,
        // leaving the earlier fields set and the later ones untouched.
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.mainVpContainer = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mainVpContainer'", ViewPager.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
        target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
        target.imageMinus = Utils.findRequiredViewAsType(source, R.id.image_minus, "field 'imageMinus'", ImageView.class);
        target.productCount = Utils.findRequiredViewAsType(source, R.id.product_count, "field 'productCount'", TextView.class);
        target.imagePlus = Utils.findRequiredViewAsType(source, R.id.image_plus, "field 'imagePlus'", ImageView.class);
        target.moreImage = Utils.findRequiredViewAsType(source, R.id.more_image, "field 'moreImage'", ImageView.class);
        target.cateDetailItemStarLevel = Utils.findRequiredViewAsType(source, R.id.cate_detail_item_starLevel, "field 'cateDetailItemStarLevel'", RatingBar.class);
        target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
        target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.shopCatImage = Utils.findRequiredViewAsType(source, R.id.shop_cat_image, "field 'shopCatImage'", ImageView.class);
        target.cartCount = Utils.findRequiredViewAsType(source, R.id.cart_count, "field 'cartCount'", TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        target.cartLayout = Utils.findRequiredViewAsType(source, R.id.cart_layout, "field 'cartLayout'", RelativeLayout.class);
        target.chooseFinish = Utils.findRequiredViewAsType(source, R.id.choose_finish, "field 'chooseFinish'", Button.class);
        target.buttomLayout = Utils.findRequiredViewAsType(source, R.id.buttom_layout, "field 'buttomLayout'", LinearLayout.class);
        target.countLayout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'countLayout'", LinearLayout.class);
        // `ViewFlow` and `CircleFlowIndicator` are requested as these concrete classes, so the
        // layout must declare exactly these widget types at these ids.
        target.indexViewFlow = Utils.findRequiredViewAsType(source, R.id.index_view_flow, "field 'indexViewFlow'", ViewFlow.class);
        target.indexViewflowindic = Utils.findRequiredViewAsType(source, R.id.index_viewflowindic, "field 'indexViewflowindic'", CircleFlowIndicator.class);
        target.bannerBottomLayout = Utils.findRequiredViewAsType(source, R.id.banner_bottom_layout, "field 'bannerBottomLayout'", LinearLayout.class);
    }

    /**
     * Subclasses that override `unbind` must call this implementation, or the fields listed here
     * keep their view references.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second call. After the first call `this.target` is null, so calling
        // again always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field bound in the constructor releases the activity's references to the
        // layout's views. The list has to match the constructor's list, one entry per bound field.
        target.headLayout = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.productName = null;
        target.toolbarTab = null;
        target.appBarLayout = null;
        target.mainVpContainer = null;
        target.nsv = null;
        target.rootLayout = null;
        target.productImage = null;
        target.imageMinus = null;
        target.productCount = null;
        target.imagePlus = null;
        target.moreImage = null;
        target.cateDetailItemStarLevel = null;
        target.score = null;
        target.nameLayout = null;
        target.price = null;
        target.shopCatImage = null;
        target.cartCount = null;
        target.totalPrice = null;
        target.cartLayout = null;
        target.chooseFinish = null;
        target.buttomLayout = null;
        target.countLayout = null;
        target.indexViewFlow = null;
        target.indexViewflowindic = null;
        target.bannerBottomLayout = null;

        // Cleared last, so the guard above catches any later call.
        this.target = null;
    }
}
