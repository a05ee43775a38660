/*
 * Shows the current user's collected products grouped by shop, lets the user add or remove them
 * from a cart, and starts checkout. getData asks the presenter for the list, flattens it into
 * objectList as each shop header followed by its products, and fills in each product's display
 * price. The plus and minus buttons change the counts: products without a spec go into
 * cartProducts directly, and products with a spec go through ProductSpecDialog, which works on
 * cartMap. onchange then recomputes the totals and the badge from both. The cart list and map come
 * from the App instance and are changed in place, so the row beans, the cart and the dialogs all
 * share the same objects.
 */
package com.alririx.yongh.view.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpFagment;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.ConllectionShopBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.SpecBean;
import com.alririx.yongh.presenter.ConllectionPresenter;
import com.alririx.yongh.presenter.ShopDetailPresenter;
import com.alririx.yongh.view.order.ConfirmOrderActivity;
import com.alririx.yongh.view.shop.ProductDetailActivity;
import com.alririx.yongh.view.shop.ShopDetailActivity;
import com.alririx.yongh.view.shop.popup.ProductCartDialog;
import com.alririx.yongh.view.shop.popup.ProductSpecDialog;
import com.qiantai.base.utils.GsonUtil;
import com.qiantai.base.utils.ShopingAnim;
import com.qiantai.base.widget.AlertDialog;
import com.qiantai.base.widget.GlideRoundTransform;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the listener interfaces of the spec and cart dialogs, so their edits to the shared
 * cart come back here through change(), which reruns onchange().
 */
public class CollectionProductFragment extends MvpFagment<ConllectionPresenter> implements
        ProductSpecDialog.OnChangeListener, ProductCartDialog.OnCountChangeListener {


    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.shop_cat_image)
    ImageView shopCatImage;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.cart_layout)
    RelativeLayout cartLayout;
    @BindView(R.id.choose_finish)
    Button chooseFinish;
    @BindView(R.id.buttom_layout)
    LinearLayout buttomLayout;
    @BindView(R.id.cart_count)
    TextView cartCount;

    /**
     * Totals rebuilt from zero by each onchange() call; productCount being zero blocks both the
     * cart dialog and goPay.
     */
    private float orderPrice;
    private int productCount;

    /**
     * Spec product whose dialog was opened last; onchange() writes the summed count of its cartMap
     * entries back into it, and it is set to null for plain products so their count is left alone.
     */
    ProductBean productBean;

    /**
     * Cart entries for products without a spec; these are the same bean objects shown in
     * objectList, so a count change shows in the row.
     */
    ArrayList<ProductBean> cartProducts;
    ShopingAnim shopingAnim;

    MultiItemTypeAdapter<Object> adapter;

    /**
     * Flattened rows: a ConllectionShopBean header followed by that shop's ProductBean items; the
     * two delegates pick rows by their runtime type.
     */
    private List<Object> objectList=new ArrayList<Object>();

    /**
     * Cart entries for spec products, each a ProductBean carrying its own count and price;
     * onchange() and getAllProduct read every entry regardless of key.
     */
    HashMap<String, ProductBean> cartMap;

    private ShopDetailPresenter shopDetailPresenter;

    @Override
    protected ConllectionPresenter createPresenter() {
        return new ConllectionPresenter(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The cart is held by the App instance, not by this fragment; the fragment mutates the
        // list and map it is given.
        cartProducts = App.getInstance().getCartProducts();
        cartMap = App.getInstance().getCartMap();
        shopDetailPresenter=new ShopDetailPresenter(mActivity);
        //获取购物车动画
        shopingAnim = new ShopingAnim(mActivity, shopCatImage);

        adapter = new MultiItemTypeAdapter<Object>(mActivity,objectList);
        adapter.addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public boolean isForViewType(Object object, int position) {
                if (object instanceof ProductBean) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                ProductBean productBean = (ProductBean) o;
                holder.setText(R.id.cate_detail_item_productName, productBean.productName);
                holder.setText(R.id.cate_detail_item_discountPrice, "￥: " + productBean.priceValue);
                RatingBar ratingBar = holder.getView(R.id.cate_detail_item_starLevel);
                ratingBar.setRating(productBean.score);

                Glide.with(mActivity).load(App.getServerUrl() + productBean.productPic).into((ImageView) holder.getView(R.id.cate_detail_item_smallImg));
                // For spec products this is the sum written back by onchange(), not a count kept
                // by the row itself.
                holder.setText(R.id.product_count, String.valueOf(productBean.count));
                //增加
                holder.setOnClickListener(R.id.image_plus, view -> {
                    // getShopId returns -1 when the cart is empty, so any product may be added
                    // then; otherwise, with items from shop 7 in the cart, tapping plus on a
                    // product from shop 9 shows the warning instead.
                    Integer shopId = getShopId();
                    if (!shopId.equals(-1) && !shopId.equals(productBean.shopId)) {
                        showCartWarning();
                        return;
                    }
                    // Remembered so that, when the spec dialog reports a change, onchange() knows
                    // which row's count to overwrite with the summed variant counts.
                    CollectionProductFragment.this.productBean = productBean;
                    if (productBean.specBean != null) {
                        ProductSpecDialog productSpecDialog = new ProductSpecDialog(mActivity, productBean,
                                cartMap, CollectionProductFragment.this);
                        productSpecDialog.show();
                    } else {
                        // Cleared because a plain product has no cartMap entries, so onchange()
                        // would otherwise reset its count to zero.
                        CollectionProductFragment.this.productBean = null;
                        productBean.count++;
                        adapter.notifyDataSetChanged();
                        // onchange() is not called here; the animation's finish listener
                        // recomputes the totals.
                        shopingAnim.setAnim(view, R.drawable.unread_count_bg);
                        if (!cartProducts.contains(productBean)) {
                            cartProducts.add(productBean);
                        }
                    }
                });
                //减少
                holder.setOnClickListener(R.id.image_minus, view -> {
                    // Removing needs no shop check; the dialog edits the variant entries in
                    // cartMap and reports back through change().
                    if (productBean.specBean != null) {
                        CollectionProductFragment.this.productBean = productBean;
                        ProductSpecDialog productSpecDialog = new ProductSpecDialog(mActivity, productBean,
                                cartMap, CollectionProductFragment.this);
                        productSpecDialog.show();
                    } else {
                        CollectionProductFragment.this.productBean = null;
                        // Stops the count going below zero.
                        if (productBean.count == 0) {
                            return;
                        }
                        productBean.count--;
                        adapter.notifyDataSetChanged();
                        // A plain product leaves the cart when its count reaches zero, so
                        // cartProducts only holds products with a positive count.
                        if (productBean.count == 0 && cartProducts.contains(productBean)) {
                            cartProducts.remove(productBean);
                        }
                        // Called directly, since minus plays no animation.
                        onchange();
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_collection_p_product;
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public boolean isForViewType(Object object, int i) {
                if(object instanceof ConllectionShopBean){
                    return true;
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, Object object, int i) {
                ConllectionShopBean conllectionShopBean = (ConllectionShopBean) object;
                // Shop logo is cropped to fill and given rounded corners of radius 5.
                Glide.with(mActivity)
                        .load(App.getServerUrl() + conllectionShopBean.shopLogo)
                        .apply(new RequestOptions().centerCrop()
                                .transform(new GlideRoundTransform(mActivity, 5)))
                        .into(((ImageView) holder.getView(R.id.shop_image)));
                holder.setText(R.id.shop_name,conllectionShopBean.shopName);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_collection_p_shop;
            }
        });


        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        recyclerview.setAdapter(adapter);

    }

    private void getData() {
        RequestBean requestBean=new RequestBean();
        requestBean.userId=getUserId();
        mvpPresenter.getSelectCollectProduct(requestBean, new RequestListener<List<ConllectionShopBean>>() {
            @Override
            public void onSuccess(List<ConllectionShopBean> conllectionShopBeans) {
                // Cleared first so a pull-to-refresh rebuilds the list instead of appending
                // duplicates.
                objectList.clear();
                for (int i = 0; i < conllectionShopBeans.size(); i++) {
                    ConllectionShopBean conllectionShopBean = conllectionShopBeans.get(i);
                    // The header goes in before its products, which keeps each shop's items
                    // directly under its row.
                    objectList.add(conllectionShopBean);
                    objectList.addAll(conllectionShopBean.products);
                    for (int j = 0; j < conllectionShopBean.products.size(); j++) {
                        ProductBean productBean=conllectionShopBean.products.get(j);
                        if(!StringUtils.isEmpty(productBean.productSpec)){
                            // The spec JSON string is parsed into specBean, whose presence later
                            // decides whether plus and minus open the spec dialog.
                            productBean.specBean=GsonUtil.GsonToBean(productBean.productSpec,SpecBean.class);
                            float minPrice = 0;
                            float maxPrice = 0;
                            // Scans the variant prices for the lowest and highest; prices 12, 8
                            // and 15 give "8.0 - 15.0", while variants that all cost 8 give "8.0".
                            for (int k = 0; k < productBean.specBean.valueList.size(); k++) {
                                SpecBean.ValueListBean valueListBean = productBean.specBean.valueList.get(k);
                                // The first variant seeds both bounds, so prices that are all
                                // higher than zero never leave a bound at zero.
                                if (k == 0) {
                                    minPrice = valueListBean.price;
                                    maxPrice = valueListBean.price;
                                } else {
                                    if (minPrice > valueListBean.price) {
                                        minPrice = valueListBean.price;
                                    }
                                    if (maxPrice < valueListBean.price) {
                                        maxPrice = valueListBean.price;
                                    }
                                }
                            }
                            if (minPrice == maxPrice) {
                                productBean.priceValue = "" + minPrice;
                            } else {
                                productBean.priceValue = minPrice + " - " + maxPrice;
                            }
                        }else{
                            // Products without a spec show their single price, e.g. 5 becomes
                            // "5.0".
                            productBean.priceValue = ""+ productBean.price;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Ends the pull-to-refresh spinner; the failure branch does the same so the
                // spinner never stays on.
                recyclerview.refreshComplete();
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                recyclerview.refreshComplete();
            }
        });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view returned by the base class before that view is
        // handed back.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {
        chooseFinish.setOnClickListener(v -> goPay());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳转商品详情
                int index=position-1;
                // The position is reduced by one for the refresh header row that XRecyclerView
                // places before the adapter's items.
                Object o = objectList.get(index);
                if(o instanceof ProductBean){
                    Intent intent=new Intent(mActivity,ProductDetailActivity.class);
                    App.getInstance().setProductBeanDetail((ProductBean) objectList.get(index));
                    // Request code 1001 is matched in onActivityResult to recompute the totals
                    // after returning.
                    startActivityForResult(intent,1001);
                }else if(o instanceof ConllectionShopBean){
                    //进入店铺
                    Intent intent=new Intent(mActivity, ShopDetailActivity.class);
                    ShopBean shopBean=new ShopBean();
                    // Only the shop id is filled in; ShopDetailActivity receives a ShopBean with
                    // no other fields set.
                    shopBean.shopId=((ConllectionShopBean)objectList.get(index)).shopId;
                    intent.putExtra("shopBean", shopBean);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        shopingAnim.setAnimFinishListener(() -> {
            onchange();
        });

        // Only pull-to-refresh reloads, and it reloads the whole list.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        cartLayout.setOnClickListener(v -> {
            // The cart dialog opens only when the last computed total count is above zero.
            if (productCount != 0) {
                ProductCartDialog productCartDialog = new ProductCartDialog();
                productCartDialog.setProductBeanList(cartProducts, cartMap);
                productCartDialog.setOnCountChangeListener(CollectionProductFragment.this);
                // Passes the total text exactly as currently displayed rather than recomputing it.
                productCartDialog.setPriceValue(price.getText().toString());
                productCartDialog.show(getFragmentManager(), "ProductCartDialog");
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Recomputes totals from both carts and returns the order price. Example: cartMap holds two
     * variants of product A with counts 2 and 1 at prices 10 and 12, cartProducts holds B with
     * count 3 at 5, and productBean is A; then A's row count becomes 3, productCount is 6, and
     * orderPrice is 20 + 12 + 15 = 47.
     */
    public double onchange() {
        productCount = 0;
        orderPrice = 0;
        //计算扩展类属性商品个数
        int tempCount = 0;
        for (String key : cartMap.keySet()) {
            ProductBean bean = cartMap.get(key);
            // Variants are matched to the row by productId, so every entry with that id adds to
            // the row's count.
            if (productBean != null && bean.productId.equals(productBean.productId)) {
                tempCount = tempCount + bean.count;
            }
            productCount += bean.count;
            orderPrice += bean.count * bean.price;
        }
        // A null productBean, set after a plain plus or minus, leaves every row count untouched.
        if (productBean != null) {
            productBean.count = tempCount;
        }
        //修改显示扩展类商品数量
        adapter.notifyDataSetChanged();
        //计算普通类属性商品个数
        for (int i = 0; i < cartProducts.size(); i++) {
            productCount += cartProducts.get(i).count;
            orderPrice += cartProducts.get(i).count * cartProducts.get(i).price;
        }
        //设置总计格式
        price.setText("￥：" + orderPrice);
        // The badge is hidden instead of showing 0.
        if (productCount != 0) {
            cartCount.setText("" + productCount);
            cartCount.setVisibility(View.VISIBLE);
        } else {
            cartCount.setVisibility(View.GONE);
        }
        return orderPrice;
    }


    // (普通商品) 多个店铺商品警告
    public void showCartWarning() {
        // Offers to empty the cart so the user can switch shops; Cancel leaves everything as it
        // was.
        new AlertDialog(mActivity).builder().setCancelable(false)
                .setTitle("温馨提示").setMsg("不能添加不同商家的产品到购物车，您是否需要清空之前商家的产品？")
                .setCancelable(true)
                .setPositiveButton("清空", v -> {
                    // Counts are zeroed before the cart is cleared, because the cart holds the
                    // same beans the rows display.
                    for (int i = 0; i < cartProducts.size(); i++) {
                        cartProducts.get(i).count = 0;
                    }
                    // A spec product's row shows the sum of its entries in cartMap.
                    for (Object o : objectList) {
                        if (o instanceof ProductBean && ((ProductBean) o).specBean != null)
                            ((ProductBean) o).count = 0;
                    }
                    // With both carts empty, onchange() brings the totals and the badge to zero.
                    cartProducts.clear();
                    cartMap.clear();
                    onchange();
                    // Blanks the price text that onchange() just set to the zero total.
                    price.setText("");
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public double change() {
        return onchange();
    }

    //购物车点击结算
    @Override
    public void goPay() {
        // Not logged in ends checkout here, with no order started.
        if (!isLogin()) return;
        if (productCount == 0) {
            showToast("请选择商品");
            return;
        }
        showProgressDialog();
        RequestBean requestBean = new RequestBean();
        // Shop fees are looked up for the shop of the cart's items, found by getShopId.
        requestBean.shopId = getShopId();
        shopDetailPresenter.getSimpleShopInfo(requestBean, new RequestListener<ShopBean>() {
            @Override
            public void onSuccess(ShopBean shopBean) {
                dismissProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("ps", getAllProduct());
                intent.putExtra("shopBean", shopBean);
                intent.putExtra("totalPrice", orderPrice);
                // Packing fee is charged per item; a packFee of 1 with 6 items gives 6.
                intent.putExtra("packFee", shopBean.packFee * productCount);
                // Delivery fee is sent only below the free threshold: with freeCondition 30, a
                // total of 47 carries no fee, while 25 does.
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

    //获取所有商品
    private ArrayList<ProductBean> getAllProduct() {
        // Spec variants come first, then plain products, all in one list for ConfirmOrderActivity.
        ArrayList<ProductBean> arrayList = new ArrayList<>();
        for (String key : cartMap.keySet()) {
            arrayList.add(cartMap.get(key));
        }
        arrayList.addAll(cartProducts);
        return arrayList;
    }

    //获取店铺id
    final Integer getShopId() {
        // -1 marks an empty cart; plain products are checked before spec entries.
        Integer result = -1;
        if (cartProducts.size() != 0) {
            result = cartProducts.get(0).shopId;
        } else if (cartMap.size() != 0) {
            boolean isFirst = true;
            // Takes the shopId of the first entry the iteration returns; the loop continues, but
            // only the first pass assigns.
            for (String key : cartMap.keySet()) {
                if (isFirst) {
                    result = cartMap.get(key).shopId;
                    isFirst = false;
                }
            }
        }
        return result;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the product detail request; the beans are shared, so the totals are recomputed
        // and the rows redrawn to show counts changed there.
        if(requestCode==1001){
            onchange();
        }
    }

    @Override
    protected int setRootView() {
        // Layout that the base class inflates as this fragment's root view.
        return R.layout.fragment_collection_product;
    }

}
