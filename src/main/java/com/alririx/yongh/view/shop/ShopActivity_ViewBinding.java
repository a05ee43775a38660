/*
 * Wires the shop screen's views into fields of a ShopActivity and later clears them. The
 * constructor takes the activity and a root view, looks up each view by resource id, checks its
 * type and stores it straight into the matching activity field. unbind() sets every one of those
 * fields back to null and drops the held activity. The only state the object keeps is the target
 * reference, which is how unbind() tells whether it has already run, so the expected order is one
 * construction followed by at most one unbind().
 */
package com.alririx.yongh.view.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alririx.yongh.R;

/**
 * Generic over T so the same binder serves ShopActivity and any subclass of it; the activity
 * fields it writes must be visible from this package, since they are assigned directly rather than
 * through setters.
 */
public class ShopActivity_ViewBinding<T extends ShopActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() finishes; null afterwards marks the binding as
   * released.
   */
  protected T target;

  /**
   * Must run on the UI thread, since it reads the view hierarchy. Each
   * Utils.findRequiredViewAsType call searches source for the id and casts the result to the given
   * class. If the id is absent or the view has another type, it throws IllegalStateException with
   * a message that includes the quoted field description, so a layout missing any one of these ids
   * fails the whole bind at once rather than leaving a null field to fail later.
   */
  @UiThread
  public ShopActivity_ViewBinding(T target, View source) {
    // Stored before any lookup; if a lookup throws, the constructor never completes and no binder
    // exists to unbind.
    this.target = target;

    // The list is bound as XRecyclerView, so the layout element with this id has to be that class
    // or a subclass of it, not a plain RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.personalImage = Utils.findRequiredViewAsType(source, R.id.personal_image, "field 'personalImage'", ImageView.class);
    target.scanImage = Utils.findRequiredViewAsType(source, R.id.scan_image, "field 'scanImage'", ImageView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.loginImage = Utils.findRequiredViewAsType(source, R.id.login_image, "field 'loginImage'", ImageView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.vipMage = Utils.findRequiredViewAsType(source, R.id.vip_mage, "field 'vipMage'", ImageView.class);
    target.personEndImage = Utils.findRequiredViewAsType(source, R.id.person_end_image, "field 'personEndImage'", ImageView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.walletImage = Utils.findRequiredViewAsType(source, R.id.wallet_image, "field 'walletImage'", ImageView.class);
    target.walletTitle = Utils.findRequiredViewAsType(source, R.id.wallet_title, "field 'walletTitle'", TextView.class);
    target.walletEndImage = Utils.findRequiredViewAsType(source, R.id.wallet_end_image, "field 'walletEndImage'", ImageView.class);
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.wallet_layout, "field 'walletLayout'", RelativeLayout.class);
    target.orderImage = Utils.findRequiredViewAsType(source, R.id.order_image, "field 'orderImage'", ImageView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.orderEndImage = Utils.findRequiredViewAsType(source, R.id.order_end_image, "field 'orderEndImage'", ImageView.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", RelativeLayout.class);
    target.collectionImage = Utils.findRequiredViewAsType(source, R.id.collection_image, "field 'collectionImage'", ImageView.class);
    target.collectionTitle = Utils.findRequiredViewAsType(source, R.id.collection_title, "field 'collectionTitle'", TextView.class);
    target.collectionEndImage = Utils.findRequiredViewAsType(source, R.id.collection_end_image, "field 'collectionEndImage'", ImageView.class);
    target.collectionLayout = Utils.findRequiredViewAsType(source, R.id.collection_layout, "field 'collectionLayout'", RelativeLayout.class);
    target.cityImage = Utils.findRequiredViewAsType(source, R.id.city_image, "field 'cityImage'", ImageView.class);
    target.cityTitle = Utils.findRequiredViewAsType(source, R.id.city_title, "field 'cityTitle'", TextView.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
    target.shopImage = Utils.findRequiredViewAsType(source, R.id.shop_image, "field 'shopImage'", ImageView.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shopTitle'", TextView.class);
    target.shopEndImage = Utils.findRequiredViewAsType(source, R.id.shop_end_image, "field 'shopEndImage'", ImageView.class);
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", RelativeLayout.class);
    target.msgImage = Utils.findRequiredViewAsType(source, R.id.msg_image, "field 'msgImage'", ImageView.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.msgEndImage = Utils.findRequiredViewAsType(source, R.id.msg_end_image, "field 'msgEndImage'", ImageView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", RelativeLayout.class);
    target.settingImage = Utils.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", ImageView.class);
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TextView.class);
    target.settingEndImage = Utils.findRequiredViewAsType(source, R.id.setting_end_image, "field 'settingEndImage'", ImageView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", RelativeLayout.class);
    target.cityRight = Utils.findRequiredViewAsType(source, R.id.city_right, "field 'cityRight'", TextView.class);
    // Looked up inside source like every other view, so the drawer must be source itself or one of
    // its descendants, not an ancestor of it.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    target.shopTypeLayout = Utils.findRequiredViewAsType(source, R.id.shop_type_layout, "field 'shopTypeLayout'", LinearLayout.class);
    target.shopDistanceLayout = Utils.findRequiredViewAsType(source, R.id.shop_distance_layout, "field 'shopDistanceLayout'", LinearLayout.class);
    target.shopCityLayout = Utils.findRequiredViewAsType(source, R.id.shop_city_layout, "field 'shopCityLayout'", LinearLayout.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.shopDistance = Utils.findRequiredViewAsType(source, R.id.shop_distance, "field 'shopDistance'", TextView.class);
    target.shopCity = Utils.findRequiredViewAsType(source, R.id.shop_city, "field 'shopCity'", TextView.class);
    // The only Button among these bindings; changing this widget to another type in the layout
    // makes the cast check throw.
    target.recommendShop = Utils.findRequiredViewAsType(source, R.id.recommend_shop, "field 'recommendShop'", Button.class);
    target.recommendShopLayout = Utils.findRequiredViewAsType(source, R.id.recommend_shop_layout, "field 'recommendShopLayout'", LinearLayout.class);
    target.introduceImage = Utils.findRequiredViewAsType(source, R.id.introduce_image, "field 'introduceImage'", ImageView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.msgCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCount'", TextView.class);
    target.wallet = Utils.findRequiredViewAsType(source, R.id.wallet, "field 'wallet'", TextView.class);
    target.introduceEndImage = Utils.findRequiredViewAsType(source, R.id.introduce_end_image, "field 'introduceEndImage'", ImageView.class);
    target.introduceLayout = Utils.findRequiredViewAsType(source, R.id.introduce_layout, "field 'introduceLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the null check and all the clears below work on one reference.
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the activity's references to the view tree so those views can be
    // collected; any activity code that touches these fields after unbind() will read null.
    target.recyclerview = null;
    target.personalImage = null;
    target.scanImage = null;
    target.searchLayout = null;
    target.loginImage = null;
    target.userPhone = null;
    target.vipMage = null;
    target.personEndImage = null;
    target.loginLayout = null;
    target.walletImage = null;
    target.walletTitle = null;
    target.walletEndImage = null;
    target.walletLayout = null;
    target.orderImage = null;
    target.orderTitle = null;
    target.orderEndImage = null;
    target.orderLayout = null;
    target.collectionImage = null;
    target.collectionTitle = null;
    target.collectionEndImage = null;
    target.collectionLayout = null;
    target.cityImage = null;
    target.cityTitle = null;
    target.cityLayout = null;
    target.shopImage = null;
    target.shopTitle = null;
    target.shopEndImage = null;
    target.shopLayout = null;
    target.msgImage = null;
    target.msgTitle = null;
    target.msgEndImage = null;
    target.msgLayout = null;
    target.settingImage = null;
    target.settingTitle = null;
    target.settingEndImage = null;
    target.settingLayout = null;
    target.cityRight = null;
    target.drawerLayout = null;
    target.menuLayout = null;
    target.shopTypeLayout = null;
    target.shopDistanceLayout = null;
    target.shopCityLayout = null;
    target.typeLayout = null;
    target.searchEdit = null;
    target.typeTv = null;
    target.shopDistance = null;
    target.shopCity = null;
    target.recommendShop = null;
    target.recommendShopLayout = null;
    target.introduceImage = null;
    target.introduce = null;
    target.msgCount = null;
    target.wallet = null;
    target.introduceEndImage = null;
    target.introduceLayout = null;

    // Cleared last, after the fields, so a null target means a full unbind has completed.
    this.target = null;
  }
}
