/*
 * Connects each of ShopDetailActivity's sixteen @BindView fields to its view, found by resource id
 * inside a source view, and later sets them back to null. The constructor performs every lookup
 * once, and unbind releases the fields and the activity reference. After the first unbind, a
 * second call throws.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alririx.yongh.R;
import com.alririx.yongh.widget.banner.CircleFlowIndicator;
import com.alririx.yongh.widget.banner.ViewFlow;

/**
 * Typed on T so the same binding also works for subclasses of ShopDetailActivity.
 */
public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, which is how repeated
   * unbind calls are detected.
   */
  protected T target;

  @UiThread
  public ShopDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent from the source view or the
    // view is not of the requested class, and the quoted field name appears in that error.
    target.mainVpContainer = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mainVpContainer'", ViewPager.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.fastPayBtn = Utils.findRequiredViewAsType(source, R.id.fast_pay_btn, "field 'fastPayBtn'", Button.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopId = Utils.findRequiredViewAsType(source, R.id.shop_id, "field 'shopId'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.indexViewFlow = Utils.findRequiredViewAsType(source, R.id.index_view_flow, "field 'indexViewFlow'", ViewFlow.class);
    target.indexViewflowindic = Utils.findRequiredViewAsType(source, R.id.index_viewflowindic, "field 'indexViewflowindic'", CircleFlowIndicator.class);
    target.bannerBottomLayout = Utils.findRequiredViewAsType(source, R.id.banner_bottom_layout, "field 'bannerBottomLayout'", LinearLayout.class);
    target.indexShowBannerFl = Utils.findRequiredViewAsType(source, R.id.index_show_banner_fl, "field 'indexShowBannerFl'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.moreImage = Utils.findRequiredViewAsType(source, R.id.more_image, "field 'moreImage'", ImageView.class);
  }

  /**
   * Nulls every bound field so that the views are no longer referenced through the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainVpContainer = null;
    target.toolbarTab = null;
    target.collapsingToolbarLayout = null;
    target.fastPayBtn = null;
    target.shopName = null;
    target.shopId = null;
    target.discount = null;
    target.indexViewFlow = null;
    target.indexViewflowindic = null;
    target.bannerBottomLayout = null;
    target.indexShowBannerFl = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.nsv = null;
    target.rootLayout = null;
    target.moreImage = null;

    // Clearing target last is what makes the next unbind call throw.
    this.target = null;
  }
}
