/*
 * Displays one shop's products as a list grouped by type, beside a list of the types, and keeps a
 * shopping cart with a running total and an item count. Shop data arrives through an RxEventBus
 * subscription made in initData. initProduct flattens the types into the single products list and
 * stores, for each type, the position of its first product, so that a type click can scroll there.
 * The plus and minus buttons either change a spec-less product's count directly in cartProducts or
 * open ProductSpecDialog for products with a specBean. onchange then recomputes the totals from
 * both cartProducts and cartMap, which come from the App instance. Checkout fetches shop info
 * again before opening ConfirmOrderActivity with the cart and its fees.
 */
package com.alririx.yongh.view.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpFagment;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.ProductTypeBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.ShopDetailBean;
import com.alririx.yongh.presenter.ShopDetailPresenter;
import com.alririx.yongh.utils.RxEventBus;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.view.order.ConfirmOrderActivity;
import com.alririx.yongh.view.shop.ProductDetailActivity;
import com.alririx.yongh.view.shop.popup.ProductCartDialog;
import com.alririx.yongh.view.shop.popup.ProductSpecDialog;
import com.qiantai.base.utils.ShopingAnim;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopProductFragment extends MvpFagment<ShopDetailPresenter> implements View.OnClickListener, ProductSpecDialog.OnChangeListener, ProductCartDialog.OnCountChangeListener {

    @BindView(R.id.type_recyclerview)
    RecyclerView typeRecyclerview;
    @BindView(R.id.product_recyclerview)
    RecyclerView productRecyclerview;
    @BindView(R.id.choose_finish)
    Button chooseFinish;
    @BindView(R.id.shop_cat_image)
    ImageView shopCatImage;
    @BindView(R.id.cart_count)
    TextView cartCount;
    @BindView(R.id.cart_layout)
    RelativeLayout cartLayout;
    /**
     * Cart of products without a spec. A product is added at most once and is removed when its
     * count returns to zero.
     */
    ArrayList<ProductBean> cartProducts;
    /**
     * Cart entries for products with a spec, keyed by a string id. onchange sums every entry, and
     * entries that share a productId are combined into the count shown on that product's row.
     */
    HashMap<String, ProductBean> cartMap;
    private float orderPrice;
    private CommonAdapter<ProductTypeBean> typeAdapter;
    private CommonAdapter<ProductBean> productAdapter;
    private List<ProductTypeBean> types;
    private LinearLayoutManager typeLayoutManager;
    /**
     * Product whose plus or minus button was clicked last. It stays non-null only on the
     * spec-dialog path, which tells onchange to overwrite this product's count with the sum of its
     * spec entries.
     */
    ProductBean productBean;
    private LinearLayoutManager productLayoutManager;
    ShopingAnim shopingAnim;

    /**
     * Adapter position of the highlighted type. The starting value of -1 matches no row, so
     * nothing is highlighted before the first click.
     */
    private int typeSelectIndex = -1;
    private ShopDetailBean shopBean;
    @BindView(R.id.total_price)
    TextView totalPrice;
    /**
     * Item count from the last onchange. goPay and the cart click both read it, so it is only as
     * current as the last onchange call.
     */
    private int productCount;
    private Subscription subscription;

    @Override
    protected int setRootView() {
        return R.layout.fragment_shop_product;
    }

    @Override
    protected ShopDetailPresenter createPresenter() {
        return new ShopDetailPresenter(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both cart collections are taken from the App instance rather than created here, so the
        // edits made by this fragment land in the collections App holds.
        cartProducts = App.getInstance().getCartProducts();
        cartMap = App.getInstance().getCartMap();
        chooseFinish.setOnClickListener(this);

        types = new ArrayList<>();
        typeAdapter = new CommonAdapter<ProductTypeBean>(mActivity, R.layout.item_type_prudct, types) {
            @Override
            protected void convert(ViewHolder holder, ProductTypeBean bean, int position) {
                holder.setText(R.id.type_name, bean.typeName);
                // Rows are recycled, so both branches set a colour: the selected type is red and
                // every other type is black.
                if (position == typeSelectIndex) {
                    holder.setTextColor(R.id.type_name, ContextCompat.getColor(mContext, android.R.color.holo_red_dark));
                } else {
                    holder.setTextColor(R.id.type_name, ContextCompat.getColor(mContext, android.R.color.black));
                }
            }
        };

        typeLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        typeRecyclerview.setLayoutManager(typeLayoutManager);
        typeRecyclerview.setAdapter(typeAdapter);

        products = new ArrayList<>();

        productAdapter = new CommonAdapter<ProductBean>(mActivity, R.layout.item_product, products) {
            @Override
            protected void convert(ViewHolder holder, ProductBean bean, int position) {
                holder.setText(R.id.open_figure, "图评有赏");
                holder.setVisible(R.id.open_figure, bean.openFigure == 1);
                holder.setText(R.id.cate_detail_item_productName, bean.productName);
                holder.setText(R.id.cate_detail_item_discountPrice, "￥ " + bean.priceValue);
                RatingBar ratingBar = holder.getView(R.id.cate_detail_item_starLevel);
                ratingBar.setRating(bean.score);
                // The placeholder image follows openFigure, in the same way as the badge
                // visibility above.
                int imageHolder = bean.openFigure == 1 ? R.drawable.dz_default : R.drawable.product_default;
                Glide.with(mContext).load(App.getServerUrl() + bean.productPic)
                        .apply(new RequestOptions().placeholder(imageHolder))
                        .into((ImageView) holder.getView(R.id.cate_detail_item_smallImg));

                holder.setText(R.id.product_count, String.valueOf(bean.count));
                holder.setOnClickListener(R.id.image_plus, (v) -> {
                    productBean = bean;
                    // Products with a spec are changed through ProductSpecDialog, which receives
                    // cartMap and reports back through this fragment's change callback.
                    // productBean stays set so that onchange can total the spec entries.
                    if (bean.specBean != null) {
                        new ProductSpecDialog(mContext, bean, cartMap, ShopProductFragment.this).show();
                    } else {
                        // An inventory of -1 skips the stock check. Otherwise the count cannot go
                        // past inventory: with inventory 5 and count 5, a sixth add is refused
                        // with a toast.
                        if (bean.inventory != -1 && bean.inventory == bean.count) {
                            showToast("商家库存不足");
                            return;
                        }
                        // Cleared before the count changes, so the next onchange does not
                        // overwrite this spec-less product's count.
                        productBean = null;
                        bean.count++;
                        // The contains check keeps the list free of duplicates when the same
                        // product is added again.
                        if (!(cartProducts.contains(bean))) {
                            cartProducts.add(bean);
                        }
                        // Totals are not refreshed here. onchange runs from the animation-finish
                        // listener registered in initListener.
                        shopingAnim.setAnim(v, R.drawable.unread_count_bg);
                    }
                });
                holder.setOnClickListener(R.id.open_figure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("每周点赞最多的点评图片商家奖赏" + bean.figureMoney + "元");
                    }
                });
                holder.setOnClickListener(R.id.image_minus, (v) -> {
                    productBean = bean;
                    if (bean.specBean != null) {
                        new ProductSpecDialog(mContext, bean, cartMap, ShopProductFragment.this).show();
                    } else {
                        productBean = null;
                        // A zero count is ignored, so the count never goes negative.
                        if (bean.count == 0) {
                            return;
                        }
                        bean.count--;
                        // Removing the product at zero keeps cartProducts limited to items with a
                        // positive count.
                        if (bean.count == 0 && cartProducts.contains(bean)) {
                            cartProducts.remove(bean);
                        }
                        onchange();
                    }
                });
                // Show the type header only on the first product of each type
                View typeView = holder.getView(R.id.cate_detail_item_typeView);
                // Reset first, because a recycled row may still show a header from an earlier
                // position.
                typeView.setVisibility(View.GONE);
                if (position == 0) {
                    typeView.setVisibility(View.VISIBLE);
                    holder.setText(R.id.cate_detail_item_typeName, bean.title);
                } else {
                    // initProduct sets each title to its type name, so a change of title between
                    // neighbours marks the start of a new type. For example, with types A of 2
                    // products and B of 1, positions 0 and 2 get headers.
                    if (!products.get(position - 1).title.equals(bean.title)) {
                        typeView.setVisibility(View.VISIBLE);
                        holder.setText(R.id.cate_detail_item_typeName, bean.title);
                    }
                }
            }
        };

        productLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        productRecyclerview.setLayoutManager(productLayoutManager);
        productRecyclerview.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                // The selected product is handed over through the App instance rather than the
                // intent. Request code 1001 is matched in onActivityResult to refresh the totals.
                App.getInstance().setProductBeanDetail(products.get(position));
                startActivityForResult(intent, 1001);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                typeSelectIndex = position;
                // A type without products is still highlighted but does not scroll. productIndex
                // is the position of the type's first product, and an offset of 0 brings it to the
                // top.
                if (types.get(position).products != null && types.get(position).products.size() != 0) {
                    productLayoutManager.scrollToPositionWithOffset(types.get(position).productIndex, 0);
                }
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Flattened products of all types in display order, filled by initProduct. Indexes here are
     * the product adapter's positions.
     */
    List<ProductBean> products;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view through
        // ShopProductFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // ShopingAnim is built around the cart icon view. initListener attaches its finish
        // listener, so it must exist before initListener runs.
        shopingAnim = new ShopingAnim(mActivity, shopCatImage);
        initBus();
    }

    /**
     * Recomputes productCount and orderPrice from scratch over cartMap and cartProducts, updates
     * the total and the badge, and returns the total. Example: cartMap entries 2×3.0 and 1×3.0 of
     * one product, plus a plain product 1×5.0, give count 4 and price 14.0. If that spec product
     * was the one just clicked, its row then shows 3.
     */
    public double onchange() {
        productCount = 0;
        orderPrice = 0;
        int specCount = 0;
        for (String id : cartMap.keySet()) {
            ProductBean productBean = cartMap.get(id);
            if (this.productBean != null && productBean.productId.equals(this.productBean.productId)) specCount += productBean.count;
            productCount += productBean.count;
            orderPrice += productBean.count * productBean.price;
        }
        // The spec product's row count becomes the sum of its spec entries, and the adapter
        // refresh below displays it.
        if (this.productBean != null && this.productBean.specBean != null) this.productBean.count = specCount;
        productAdapter.notifyDataSetChanged();
        for (int i = 0; i < cartProducts.size(); i++) {
            productCount += cartProducts.get(i).count;
            orderPrice += cartProducts.get(i).count * cartProducts.get(i).price;
        }
        totalPrice.setText("￥：" + orderPrice);
        // A zero count hides the badge rather than showing 0.
        if (productCount != 0) {
            cartCount.setText(productCount + "");
            cartCount.setVisibility(View.VISIBLE);
        } else {
            cartCount.setVisibility(View.GONE);
        }
        return orderPrice;
    }

    @Override
    protected void initListener() {
        cartLayout.setOnClickListener((v) -> {
            // The cart dialog opens only when the last computed count is non-zero. It receives
            // both cart collections and the current price text, and reports count changes back
            // through change().
            if (productCount != 0) {
                ProductCartDialog productCartDialog = new ProductCartDialog();
                productCartDialog.setProductBeanList(cartProducts, cartMap);
                productCartDialog.setOnCountChangeListener(this);
                productCartDialog.setPriceValue(totalPrice.getText().toString());
                productCartDialog.show(getFragmentManager(), "ProductCartDialog");
            }
        });
        // Totals refresh only after the add animation finishes.
        shopingAnim.setAnimFinishListener(() -> onchange());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops shop events from reaching initProduct once the fragment is destroyed. The
        // subscription is assigned in initData.
        subscription.unsubscribe();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.choose_finish) {
            goPay();
        }
    }

    @Override
    public void goPay() {
        // isLogin decides whether checkout continues. On false, nothing else happens here.
        if (!isLogin()) return;
        if (productCount == 0) {
            showToast("请选择商品");
            return;
        }
        showProgressDialog();
        RequestBean requestBean = new RequestBean();
        requestBean.shopId = shopBean.shopId;
        // Shop info is fetched again, so the fees and the free-delivery threshold come from this
        // response rather than from the ShopDetailBean field. The callback's shopBean parameter
        // hides that field.
        mvpPresenter.getSimpleShopInfo(requestBean, new RequestListener<ShopBean>() {
            @Override
            public void onSuccess(ShopBean shopBean) {
                dismissProgressDialog();
                Intent intent = new Intent();
                // ps holds every cart item, spec entries first, as built by getAllProduct.
                intent.putExtra("ps", getAllProduct());
                intent.putExtra("shopBean", shopBean);
                intent.putExtra("totalPrice", orderPrice);
                intent.putExtra("freeCondition", shopBean.freeCondition);
                if (shopBean.packFee > 0)
                    intent.putExtra("packFee", Float.parseFloat(Utils.formatFTwo(shopBean.packFee * productCount)));
                // The delivery fee is sent only when the total is below freeCondition. For
                // example, a total of 18 with freeCondition 20 adds it, while a total of 20 does
                // not.
                if (orderPrice < shopBean.freeCondition) {
                    intent.putExtra("deliveryFee", shopBean.deliveryFee);
                }
                intent.setClass(mActivity, ConfirmOrderActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * Combines both carts into one list for the order screen: every cartMap value first, then all
     * of cartProducts.
     */
    private ArrayList<ProductBean> getAllProduct() {
        ArrayList<ProductBean> productArr = new ArrayList<>();
        for (String s : cartMap.keySet()) {
            ProductBean productBean = cartMap.get(s);
            productArr.add(productBean);
        }
        productArr.addAll(cartProducts);
        return productArr;
    }

    private void initBus() {
        // Each ShopDetailBean posted on RxEventBus is delivered on the main thread, since
        // initProduct changes adapter data.
        subscription = RxEventBus
                .getDefault()
                .toObservable(ShopDetailBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopDetailBean -> {
                    initProduct(shopDetailBean);

                });
    }

    /**
     * Appends the types and products from a ShopDetailBean. productIndex records products.size()
     * before a type's items are appended, so types of 3 and 2 products get indices 0 and 3. Each
     * product's title becomes its type name, which the header logic in the product adapter
     * compares.
     */
    void initProduct(ShopDetailBean bean) {
        shopBean = bean;
        for (int i = 0; i < bean.products.size(); i++) {
            ProductTypeBean productTypeBean = bean.products.get(i);
            productTypeBean.productIndex = products.size();
            types.add(productTypeBean);
            for (int j = 0; j < productTypeBean.products.size(); j++) {
                products.add(productTypeBean.products.get(j));
                productTypeBean.products.get(j).title = productTypeBean.typeName;
            }
        }
        typeAdapter.notifyDataSetChanged();
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public double change() {
        // Callback from the cart and spec dialogs. It returns the recomputed order total.
        return onchange();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 is the request code used when opening ProductDetailActivity from a product
            // click.
            case 1001:
                onchange();
                break;
        }
    }
}
