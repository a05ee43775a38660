/*
 * Shows one product's detail screen: it reads the selected product and the cart collections from
 * the App singleton, fetches full details through ProductPresenter, and fills a square header, an
 * image banner and a two-tab pager. The plus and minus buttons change the product's count directly
 * for a plain product, or open ProductSpecDialog when the product has a spec. onchange then
 * rebuilds the cart totals from both cartMap and cartProducts, so every count change should be
 * followed by a call to it. goPay asks ShopDetailPresenter for shop info and hands the merged cart
 * to ConfirmOrderActivity.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.ImagesBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.ShopImageBean;
import com.alririx.yongh.bean.SpecBean;
import com.alririx.yongh.presenter.ProductPresenter;
import com.alririx.yongh.presenter.ShopDetailPresenter;
import com.alririx.yongh.utils.RxEventBus;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.view.order.ConfirmOrderActivity;
import com.alririx.yongh.view.shop.adapter.ProductBannerAdapter;
import com.alririx.yongh.view.shop.fragment.ProductEvaluateFragment;
import com.alririx.yongh.view.shop.fragment.ShopProductListFragment;
import com.alririx.yongh.view.shop.popup.ProductCartDialog;
import com.alririx.yongh.view.shop.popup.ProductSpecDialog;
import com.alririx.yongh.widget.banner.CircleFlowIndicator;
import com.alririx.yongh.widget.banner.ViewFlow;
import com.qiantai.base.utils.GsonUtil;
import com.qiantai.base.utils.QRCodeUtil;
import com.qiantai.base.utils.ShopingAnim;
import com.qiantai.base.widget.PopupMenu;
import com.qiantai.base.widget.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Its change and goPay overrides serve the two dialog listener interfaces, letting the spec and
 * cart dialogs ask this screen to recompute totals or to check out.
 */
public class ProductDetailActivity extends MvpActivity<ProductPresenter> implements ProductSpecDialog.OnChangeListener,ProductCartDialog.OnCountChangeListener {

    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.main_vp_container)
    ViewPager mainVpContainer;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.index_view_flow)
    ViewFlow indexViewFlow;
    @BindView(R.id.index_viewflowindic)
    CircleFlowIndicator indexViewflowindic;
    @BindView(R.id.count_layout)
    LinearLayout countLayout;
    @BindView(R.id.banner_bottom_layout)
    LinearLayout bannerBottomLayout;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.shop_cat_image)
    ImageView shopCatImage;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.product_image)
    ImageView productImage;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.name_layout)
    LinearLayout nameLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.image_plus)
    ImageView imagePlus;
    @BindView(R.id.image_minus)
    ImageView imageMinus;
    @BindView(R.id.product_count)
    TextView productCount;
    @BindView(R.id.cate_detail_item_starLevel)
    RatingBar cateDetailItemStarLevel;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.more_image)
    ImageView moreImage;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.cart_count)
    TextView cartCount;
    @BindView(R.id.cart_layout)
    RelativeLayout cartLayout;
    @BindView(R.id.buttom_layout)
    LinearLayout buttomLayout;
    @BindView(R.id.choose_finish)
    Button chooseFinish;
    /**
     * Pager pages, filled in initData in the same order as tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = new String[]{"产品","评价"};
    private ShopDetailPresenter shopDetailPresenter;
    private ShopingAnim shopingAnim;
    /**
     * Keyed cart entries; in onchange, entries whose productId matches the shown product are
     * summed into its count when that product has a spec.
     */
    private HashMap<String, ProductBean> cartMap;
    private ProductBean productBean;
    /**
     * Plain cart products: imagePlus adds the shown product once, and imageMinus removes it when
     * its count drops to zero.
     */
    private ArrayList<ProductBean> cartProducts;
    /**
     * Derived by onchange as the sum of count * price; it is sent to the order screen as
     * totalPrice.
     */
    private float orderPrice;
    private ProductBannerAdapter indexViewFlowAdapter;
    /**
     * File path of the saved QR image; it stays null until the first share, so the image is
     * generated only once.
     */
    private String path;
    /**
     * Total units in the cart, set by onchange; a zero value blocks both the cart dialog and
     * goPay.
     */
    private int cartItemCount;
    /**
     * Created on the first tap of moreImage and reused after that.
     */
    private PopupMenu popupMenu;

    @Override
    protected ProductPresenter createPresenter() {
        return new ProductPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolbar();
    }

    @Override
    protected void initData() {
        // Sets the collapsing header's height equal to the screen width so it is square; for
        // example, a 1080 px wide screen gives a 1080 px tall header.
        collapsingToolbarLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(mContext);
        shopDetailPresenter = new ShopDetailPresenter(this);
        shopingAnim = new ShopingAnim(this,shopCatImage);
        cartProducts = App.getInstance().getCartProducts();
        cartMap = App.getInstance().getCartMap();
        productBean = App.getInstance().getProductBeanDetail();
        fragments.add(new ShopProductListFragment());
        ProductEvaluateFragment fragment = new ProductEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productId",productBean.productId);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        // The fragment order must match tabTitles: index 0 is 产品 and index 1 is 评价.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
        mainVpContainer.setAdapter(adapter);
        // Two listeners link the pager and the tabs in both directions, so a swipe selects the
        // matching tab and a tab tap moves the pager.
        mainVpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        toolbarTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mainVpContainer));
        // Shows the count and totals from the cart state already held, before the network call
        // returns.
        if (productBean != null){
            countLayout.setVisibility(View.VISIBLE);
            productCount.setText(productBean.count+"");
            onchange();
        }
        getData();
    }

    /**
     * Timer, indicator and the 5000 ms interval are set only on the first call, while the adapter
     * is still null; later calls only swap in a new adapter whose side buffer equals the image
     * count.
     */
    private void initBanner(List<ShopImageBean> images) {
        //加载BannerView数据
        if (indexViewFlowAdapter == null) {
            //启动自动轮播
            indexViewFlow.startAutoFlowTimer();
            //设置flow指示器
            indexViewFlow.setFlowIndicator(indexViewflowindic);
            //设置flow自动切换间隔
            indexViewFlow.setTimeSpan(5000);
        }

        //设置Adapter、加载数据
        indexViewFlow.setmSideBuffer(images.size());
        indexViewFlowAdapter = new ProductBannerAdapter(images,mContext);
        // The placeholder image is chosen by openFigure: 1 selects one drawable, and any other
        // value selects the other.
        indexViewFlowAdapter.setDefaultImage(productBean.openFigure == 1?R.drawable.dz_default:R.drawable.product_default);
        indexViewFlow.setAdapter(indexViewFlowAdapter);
    }

    /**
     * Requests details by user and product id; the progress dialog shown here is dismissed in both
     * callbacks.
     */
    private void getData() {
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        requestBean.productId = productBean.productId;
        showProgressDialog();
        mvpPresenter.getProductDetail(requestBean, new RequestListener<ProductBean>() {
            @Override
            public void onSuccess(ProductBean detail) {
                // Replaces productBean only when the local copy has no name, and parses the spec
                // JSON only when it is non-empty and not the literal text "null". Otherwise the
                // existing object, which may already be in cartProducts, stays in use and detail
                // only fills the views.
                if (StringUtils.isEmpty(productBean.productName)){
                    productBean = detail;
                    if (!StringUtils.isEmpty(productBean.productSpec) && !"null".equals(productBean.productSpec)) {
                        productBean.specBean = GsonUtil.GsonToBean(productBean.productSpec, SpecBean.class);
                    }
                }
                price.setText("￥："+detail.price);
                // Posts the fetched detail on RxEventBus for any subscribers.
                RxEventBus.getDefault().post(detail);
                dismissProgressDialog();
                score.setText(detail.score+"分");
                productName.setText(detail.productName);
                cateDetailItemStarLevel.setRating(detail.score);
                // The image URL is the server address followed by the relative productPic path.
                Glide.with(mContext).load(App.getServerUrl() + detail.productPic).apply(new RequestOptions().placeholder(R.drawable.fail_product)).into(productImage);
                // Gives the product image a height equal to the screen width, matching the square
                // header.
                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                ViewGroup.LayoutParams layoutParams = productImage.getLayoutParams();
                layoutParams.height = screenWidth;
                productImage.setLayoutParams(layoutParams);
                productName.setText(detail.productName);
                countLayout.setVisibility(View.VISIBLE);
                countLayout.setVisibility(View.VISIBLE);
                productCount.setText(detail.count+"");
                // With no image list, the banner falls back to a single entry built from
                // productPic; otherwise each URL becomes one ShopImageBean, so three URLs give
                // three banner pages.
                if (detail.imgList == null || detail.imgList.size() == 0){
                    ShopImageBean shopImageBean =new ShopImageBean();
                    shopImageBean.img = detail.productPic;
                    ArrayList<ShopImageBean> shopImageBeans = new ArrayList<>();
                    shopImageBeans.add(shopImageBean);
                    initBanner(shopImageBeans);
                }else {
                    List<ShopImageBean> shopImageBeans = new ArrayList<>();
                    for (int i = 0;i<detail.imgList.size();i++){
                        ShopImageBean shopImageBean = new ShopImageBean();
                        shopImageBean.img = detail.imgList.get(i);
                        shopImageBeans.add(shopImageBean);
                    }
                    initBanner(shopImageBeans);
                }
                // Recomputes totals, since a replaced productBean may now carry a spec that
                // changes how its count is derived.
                onchange();
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showToast(error);
            }
        });
    }

    @Override
    protected void initListener() {
        // Opens BigImageActivity with a one-item list holding only productPic.
        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ImagesBean> images = new ArrayList<>();
                ImagesBean imagesBean = new ImagesBean();
                imagesBean.img = productBean.productPic;
                images.add(imagesBean);
                Intent intent = new Intent(mContext,BigImageActivity.class);
                intent.putExtra("images",images);
                startActivity(intent);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A product with a spec is changed through the dialog. A plain product is incremented and
        // added to cartProducts, where contains prevents a duplicate entry. Totals are not
        // recomputed here; onchange runs when the fly-to-cart animation finishes, through the
        // listener set further down.
        imagePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productBean.specBean != null){
                    ProductSpecDialog productSpecDialog = new ProductSpecDialog(mContext,productBean,cartMap,ProductDetailActivity.this);
                    productSpecDialog.show();
                    return;
                }
                productBean.count++;

                if (!cartProducts.contains(productBean)){
                    cartProducts.add(productBean);
                }
                productCount.setText(productBean.count+"");
                shopingAnim.setAnim(v, R.drawable.unread_count_bg);
            }
        });
        imageMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productBean.specBean != null){
                    ProductSpecDialog productSpecDialog = new ProductSpecDialog(mContext,productBean,cartMap,ProductDetailActivity.this);
                    productSpecDialog.show();
                    return;
                }
                // Stops at zero so the count never goes negative.
                if (productBean.count == 0){
                    return;
                }
                productBean.count--;
                // Keeps cartProducts free of zero-count entries, which would otherwise still be
                // listed in the cart dialog and in the order.
                if (productBean.count == 0 && cartProducts.contains(productBean)){
                    cartProducts.remove(productBean);
                }
                onchange();
            }
        });
        // Menu position 0 saves the product to favourites; any other position shares it.
        moreImage.setOnClickListener(v->{
            if (popupMenu == null){
                ArrayList<String> menus = new ArrayList<>();
                menus.add("收藏");
                menus.add("分享");
                popupMenu = new PopupMenu(this,menus);
                popupMenu.setBackgroud(R.drawable.merchant_bg_more);
                popupMenu.setOnItemClickListener((key,position)->{
                    if (position == 0){
                        conllectionShop();
                    }else {

                        // Builds a 200 dp square QR code for the product id, with the app logo on
                        // it, and saves it as a PNG on external storage. Setting path afterwards
                        // skips this work on later shares.
                        if (path == null){
                            url = "http://share.example/?productId="+productBean.productId;
                            path = Environment.getExternalStorageDirectory().getPath()+"/product.png";
                            ImageUtils.save(QRCodeUtil.createQRCode(url, Utils.dp2px(mContext,200),Utils.dp2px(mContext,200),
                                    ImageUtils.getBitmap(getResources(), R.mipmap.ic_logo)), path, Bitmap.CompressFormat.PNG);
                        }
                        share(getResources().getString(R.string.app_name),"好商家都有一个前台号",
                                "http://share.example/test/index.html");
                    }
                    popupMenu.dismiss();
                });
            }
            popupMenu.showAsDropDown(v,-popupMenu.dip2px(mContext,20),0);
        });
        // The cart dialog opens only when the cart holds items, and it receives the current total
        // text as its price.
        cartLayout.setOnClickListener(v->{
            if (cartItemCount != 0){
                ProductCartDialog cartDialog = new ProductCartDialog();
                cartDialog.setProductBeanList(cartProducts,cartMap);
                cartDialog.setOnCountChangeListener(this);
                cartDialog.setPriceValue(totalPrice.getText().toString());
                cartDialog.show(getSupportFragmentManager(),"ProductCartDialog");
            }
        });

        // Runs onchange after the animation, so the badge and total update once the item visually
        // reaches the cart.
        shopingAnim.setAnimFinishListener(()->{
            onchange();
        });
        chooseFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPay();
            }
        });
    }

    /**
     * Collects with collectType 1, sending both the shop id and the product id of the shown
     * product.
     */
    private void conllectionShop() {
        showProgressDialog("正在收藏...");
        RequestBean requestBean = new RequestBean();
        requestBean.collectType = 1;
        requestBean.userId = getBaseUserId();
        requestBean.shopId = productBean.shopId;
        requestBean.productId = productBean.productId;
        mvpPresenter.collectionShop(requestBean, new RequestListener<String>() {
            @Override
            public void onSuccess(String message) {
                showToast("收藏成功");
                dismissProgressDialog();
            }

            @Override
            public void onFail(String error) {
                showToast(error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_product_detail;
    }

    /**
     * Gives the dialog the recomputed order price.
     */
    @Override
    public double change() {
        return onchange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the product held in App, so a later read of it returns null instead of this
        // screen's product.
        App.getInstance().setProductBeanDetail(null);
    }

    /**
     * Rebuilds cartItemCount and orderPrice from scratch on every call by summing count and
     * count * price over cartMap and then over cartProducts. For example, a map entry of 2 at 3.5
     * plus a listed product of 1 at 10 gives cartItemCount 3 and orderPrice 17.0.
     */
    public double onchange() {
        // count gathers only the cartMap entries for the shown product, while cartItemCount and
        // orderPrice gather every entry.
        Set<String> keys = cartMap.keySet();
        cartItemCount = 0;
        orderPrice = 0;
        int count = 0;
        for (String key : keys) {
            ProductBean p = cartMap.get(key);
            if (productBean != null && p.productId.equals(productBean.productId)) {
                count += p.count;
            }
            cartItemCount += p.count;
            orderPrice += p.count * p.price;
        }
        // A plain product added by imagePlus is counted here, through cartProducts.
        for (int i = 0;i<cartProducts.size();i++){
            cartItemCount += cartProducts.get(i).count;
            orderPrice += cartProducts.get(i).count *cartProducts.get(i).price;
        }
        // For a spec product, the displayed count becomes the sum over its spec entries; for
        // example, entries of 1 and 2 give 3. A plain product keeps its own count.
        if (productBean != null && productBean.specBean != null) productBean.count = count;


        totalPrice.setText("￥：" + orderPrice);
        if (cartItemCount != 0){
            cartCount.setText(cartItemCount + "");
            cartCount.setVisibility(View.VISIBLE);
        } else {
            cartCount.setVisibility(View.GONE);
        }
        productCount.setText(""+productBean.count);
        return orderPrice;
    }

    @Override
    public void goPay(){
        if(!isLogin())
            return;
        // cartItemCount reflects the most recent onchange call.
        if (cartItemCount == 0) {
            showToast("请选择商品");
            return;
        }
        showProgressDialog();
        RequestBean requestBean = new RequestBean();
        requestBean.shopId = productBean.shopId;
        shopDetailPresenter.getSimpleShopInfo(requestBean, new RequestListener<ShopBean>() {
            @Override
            public void onSuccess(ShopBean shopBean) {
                dismissProgressDialog();
                Intent intent = new Intent();
                //把选择好的商品传过去订单页面
                intent.putExtra("ps", getAllProduct());
                intent.putExtra("shopBean", shopBean);
                intent.putExtra("totalPrice", orderPrice);
                // The packing fee is charged per unit; for example, 0.5 per item with 4 items
                // gives 2.0.
                intent.putExtra("packFee", shopBean.packFee * cartItemCount);
                //如果免商家配送费就可以不传配送费
                if (orderPrice < shopBean.freeCondition) {
                    intent.putExtra("deliveryFee", shopBean.deliveryFee);
                }
                intent.setClass(mContext, ConfirmOrderActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showToast(error);
            }
        });
    }

    /**
     * Merges both cart collections into a new list without removing duplicates between them.
     */
    private ArrayList<ProductBean> getAllProduct() {
        ArrayList<ProductBean> cartedProducts = new ArrayList<>();
        Set<String> keys = cartMap.keySet();
        for (String key : keys) {
            ProductBean ps = cartMap.get(key);
            cartedProducts.add(ps);
        }
        cartedProducts.addAll(cartProducts);
        return cartedProducts;
    }
}
