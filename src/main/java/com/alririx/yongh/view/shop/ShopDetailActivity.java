/*
 * Shows one shop's detail page: the ShopBean from the launching Intent supplies the shop id, three
 * tab fragments are set up in a ViewPager linked to a TabLayout, and the presenter is asked for
 * the full shop detail. On success each product gets a display price string, the header and banner
 * are filled, and the detail is posted on RxEventBus. The overflow menu either collects the shop
 * through the presenter or shares it after saving a QR code image once. The fast pay button opens
 * FastPayActivity with a ShopBean. Destroying the screen clears product and cart state held on the
 * App singleton.
 */
package com.alririx.yongh.view.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.ShopDetailBean;
import com.alririx.yongh.bean.ShopImageBean;
import com.alririx.yongh.bean.SpecBean;
import com.alririx.yongh.presenter.ShopDetailPresenter;
import com.alririx.yongh.utils.RxEventBus;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.view.pay.FastPayActivity;
import com.alririx.yongh.view.shop.adapter.ShopBannerAdapter;
import com.alririx.yongh.view.shop.fragment.BusinessFragment;
import com.alririx.yongh.view.shop.fragment.EvaluateFragment;
import com.alririx.yongh.view.shop.fragment.ShopProductFragment;
import com.alririx.yongh.widget.banner.CircleFlowIndicator;
import com.alririx.yongh.widget.banner.ViewFlow;
import com.qiantai.base.utils.GsonUtil;
import com.qiantai.base.utils.QRCodeUtil;
import com.qiantai.base.widget.PopupMenu;
import com.qiantai.base.widget.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a single shop, backed by a ShopDetailPresenter that performs the detail and
 * collect requests.
 */
public class ShopDetailActivity extends MvpActivity<ShopDetailPresenter> {
    @BindView(R.id.main_vp_container)
    ViewPager mainVpContainer;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.fast_pay_btn)
    Button fastPayBtn;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_id)
    TextView shopId;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.index_view_flow)
    ViewFlow indexViewFlow;
    @BindView(R.id.index_viewflowindic)
    CircleFlowIndicator indexViewflowindic;
    @BindView(R.id.banner_bottom_layout)
    LinearLayout bannerBottomLayout;
    @BindView(R.id.index_show_banner_fl)
    FrameLayout indexShowBannerFl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.more_image)
    ImageView moreImage;
    private ViewPagerAdapter adapter;
    /**
     * Tab labels in page order; the length also sets how many pages the ViewPager keeps alive.
     */
    private String[] tabTitles={"商品","商家","评价"};
    private List<Fragment> fragments=new ArrayList<>();
    private ShopBean shopBean;
    /**
     * Null until the detail request succeeds, so onClick falls back to the ShopBean from the
     * Intent while it is unset.
     */
    private ShopDetailBean shopDetailBean;
    /**
     * Null until the first non-empty banner load; initBanner uses that null check to run the
     * one-time banner setup.
     */
    private ShopBannerAdapter indexViewFlowAdapter;
    /**
     * Built lazily on the first tap of the more icon and then reused.
     */
    private PopupMenu popupMenu;

    /**
     * Location of the saved QR code image; null means the image has not been generated yet by this
     * activity instance.
     */
    private String path;

    @Override
    protected void initData() {
        // The launching Intent must carry a ShopBean under "shopBean", because its shopId is read
        // just below and again for every request.
        shopBean = (ShopBean) getIntent().getSerializableExtra("shopBean");
        // Fast pay taps are routed to onClick below.
        fastPayBtn.setOnClickListener(this);
        fragments.add(new ShopProductFragment());
        fragments.add(new BusinessFragment());
        EvaluateFragment evaluateFragment = new EvaluateFragment();
        Bundle bundle = new Bundle();
        // Only the evaluation tab gets the shop id as a fragment argument.
        bundle.putInt("shopId",shopBean.shopId);
        evaluateFragment.setArguments(bundle);
        fragments.add(evaluateFragment);
        // Tab titles are taken from tabTitles by index, so fragments and tabTitles must keep the
        // same length and order.
        adapter=new ViewPagerAdapter( getSupportFragmentManager(),fragments,tabTitles);
        mainVpContainer.setAdapter(adapter);
        //为ViewPager设置缓存界面个数
        mainVpContainer.setOffscreenPageLimit(tabTitles.length);
        //绑定导航条和ViewPager 让其滑动事件能够积极影响导航条
        mainVpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        //绑定导航条，设置点击事件对ViewPager的影响
        toolbarTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mainVpContainer));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        actionBar.setDisplayShowTitleEnabled(false);
        initBus();
        RequestBean request = new RequestBean();
        request.shopId = shopBean.shopId;
        // The dialog is dismissed in both onSuccess and onFail, so a request always ends with it
        // closed.
        showProgressDialog();
        mvpPresenter.getShopDetail(request, new RequestListener<ShopDetailBean>() {
            @Override
            public void onSuccess(ShopDetailBean shopDetailBean) {
                dismissProgressDialog();
                // Kept so the fast pay button can build its ShopBean from the loaded detail.
                ShopDetailActivity.this.shopDetailBean = shopDetailBean;
                // Fills priceValue for every product in every group; null or empty group lists are
                // skipped.
                if(ShopDetailActivity.this.shopDetailBean.products!=null && ShopDetailActivity.this.shopDetailBean.products.size()!=0) {
                    for (int i = 0; i < ShopDetailActivity.this.shopDetailBean.products.size(); i++) {
                        if(ShopDetailActivity.this.shopDetailBean.products.get(i).products!=null && ShopDetailActivity.this.shopDetailBean.products.get(i).products.size()!=0) {
                            for (int j = 0; j < ShopDetailActivity.this.shopDetailBean.products.get(i).products.size(); j++) {
                                ProductBean productBean = ShopDetailActivity.this.shopDetailBean.products.get(i).products.get(j);
                                // A product with no spec (empty, or the literal text "null") shows
                                // its single price, e.g. 12.5 becomes "12.5".
                                if (StringUtils.isEmpty(productBean.productSpec) || "null".equals(productBean.productSpec)) {
                                    productBean.priceValue = productBean.price + "";
                                } else {
                                    productBean.specBean = GsonUtil.GsonToBean(productBean.productSpec, SpecBean.class);
                                    float minPrice = 0f;
                                    float maxPrice = 0f;
                                    // Scans all spec values for the lowest and highest price. With
                                    // prices 12.0, 8.5 and 10.0 the result is min 8.5 and max
                                    // 12.0, giving "8.5 - 12.0". An empty value list leaves both
                                    // at 0, giving "0.0".
                                    for (int k = 0; k < productBean.specBean.valueList.size(); k++) {
                                        SpecBean.ValueListBean valueBean = productBean.specBean.valueList.get(k);
                                        // Seeding min and max from the first value stops the 0f
                                        // start from counting as a real price.
                                        if (k == 0) {
                                            minPrice = valueBean.price;
                                            maxPrice = valueBean.price;
                                        } else {
                                            if (minPrice > valueBean.price) {
                                                minPrice = valueBean.price;
                                            }
                                            if (maxPrice < valueBean.price) {
                                                maxPrice = valueBean.price;
                                            }
                                        }
                                    }
                                    // When every spec value has the same price, one number is
                                    // shown instead of a range.
                                    if (minPrice == maxPrice) {
                                        productBean.priceValue = minPrice + "";
                                    } else {
                                        productBean.priceValue = minPrice + " - " + maxPrice;
                                    }
                                }
                            }
                        }
                    }
                }
                collapsingToolbarLayout.setTitle(shopDetailBean.shopName);
                setTitle(shopDetailBean.shopName);
                shopId.setText(shopDetailBean.loginAccount);
                shopName.setText(shopDetailBean.shopName);
                // The discount number is shown followed by the "折" suffix.
                discount.setText(shopDetailBean.discount+"折");
                initBanner(shopDetailBean.shopImages);
                // Posted only after priceValue is filled, so subscribers receive products with
                // their display prices already set.
                RxEventBus.getDefault().post(shopDetailBean);
            }

            @Override
            public void onFail(String msg) {
                // On failure shopDetailBean stays null, and the header, banner and bus post are
                // skipped.
                dismissProgressDialog();
                showToast(msg);
            }
        });

    }

    @Override
    protected void initListener() {
        // Toolbar keeps one navigation listener, so whichever of this call and the one in initView
        // runs later is the one that stays.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        moreImage.setOnClickListener(v -> {
            if (popupMenu == null) {
                final ArrayList<String> menus = new ArrayList<>();
                menus.add("收藏");
                menus.add("分享");

                popupMenu = new PopupMenu(this, menus);
                popupMenu.setBackgroud(R.drawable.merchant_bg_more);
                popupMenu.setOnItemClickListener((key, position) -> {
                    // Position 0 collects the shop; any other position shares it.
                    if (position == 0) {
                        conllectionShop();
                    } else {
                        // 首次分享时生成店铺二维码图片
                        if (path == null) {
                            // The QR image goes to "shop.png" at the root of external storage. It
                            // is generated once per activity instance, and later shares reuse the
                            // file.
                            path = Environment.getExternalStorageDirectory().getPath() + "/shop.png";
                            url = "http://app.example/?businessId="+shopBean.shopId;
                            // The QR code is 200 dp square, converted to pixels for this device,
                            // with the app logo passed in as well.
                            ImageUtils.save(QRCodeUtil.createQRCode(url, Utils.dp2px(mContext, 200),
                                    Utils.dp2px(mContext, 200), ImageUtils.getBitmap(getResources(), R.mipmap.ic_logo)), path, Bitmap.CompressFormat.PNG);
                        }
                        share(getResources().getString(R.string.app_name), "好商家都有一个前台号", "http://ht.app.example/share/test/index.html");
                    }

                    // The menu closes after either action.
                    popupMenu.dismiss();
                });
            }
            // The dropdown is shifted left by popupMenu.dip2px(mContext, 20) pixels plus a further
            // 60 pixels.
            popupMenu.showAsDropDown(v, -popupMenu.dip2px(mContext, 20) - 60, 0);
        });
    }

    /**
     * Sends a collect request with collectType 0 for the current user and this shop. Both outcomes
     * show a toast and close the progress dialog.
     */
    private void conllectionShop() {
        showProgressDialog("正在收藏...");
        RequestBean request = new RequestBean();
        request.collectType = 0;
        request.userId = getBaseUserId();
        request.shopId = shopBean.shopId;
        mvpPresenter.collectionShop(request, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                showToast("收藏成功");
                dismissProgressDialog();
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
       protected void initView(Bundle savedInstanceState) {
        // This local toolbar shadows the bound field of the same name.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hideToolbar();
    }
    private void initBus() {

    }

    /**
     * Hides the banner frame when there are no images. Otherwise it shows the frame and sets the
     * auto-flow timer, the indicator and a 5000 ms interval, but only on the first non-empty call.
     * Every non-empty call replaces the adapter, and the side buffer is set to the image count,
     * e.g. 3 images gives a buffer of 3.
     */
    private void initBanner(List<ShopImageBean> shopImages) {
        if (shopImages == null || shopImages.size() == 0) {
            indexShowBannerFl.setVisibility(View.GONE);
        } else {
            indexShowBannerFl.setVisibility(View.VISIBLE);
            //banner显示
            if (indexViewFlowAdapter == null) {
                indexViewFlow.startAutoFlowTimer(); // 启动自动播放
                indexViewFlow.setFlowIndicator(indexViewflowindic);
                indexViewFlow.setTimeSpan(5000);
            }
            indexViewFlow.setmSideBuffer(shopImages.size()); // 实际图片张数，
            indexViewFlowAdapter = new ShopBannerAdapter(shopImages, mContext);
            indexViewFlow.setAdapter(indexViewFlowAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fast_pay_btn:
                // When isLogin is false, nothing happens here. The ShopBean passed on carries only
                // the logo, id, name and discount from the loaded detail, or is the one this
                // screen was opened with when the detail did not load.
                if (isLogin()){
                    Intent intent = new Intent();
                    intent.setClass(mContext, FastPayActivity.class);
                    ShopBean shopBean = new ShopBean();
                    if (shopDetailBean == null) {
                        shopBean = this.shopBean;
                    } else {
                        shopBean.logo = shopDetailBean.logo;
                        shopBean.shopId = shopDetailBean.shopId;
                        shopBean.shopName = shopDetailBean.shopName;
                        shopBean.discount = shopDetailBean.discount;
                    }
                    // Passed under the same "shopBean" key that initData reads, so FastPayActivity
                    // receives it through the same extra key.
                    intent.putExtra("shopBean",shopBean);
                    startActivity(intent);
                }
                break;
                default:
                // Views other than the fast pay button go to the base class handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected ShopDetailPresenter createPresenter() {
        return new ShopDetailPresenter(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, which is where the layout from setRootView is
        // expected to be attached.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the app-wide product detail and empties both cart collections when this screen is
        // destroyed.
        App.getInstance().setProductBeanDetail(null);
        App.getInstance().getCartMap().clear();
        App.getInstance().getCartProducts().clear();
    }

}
