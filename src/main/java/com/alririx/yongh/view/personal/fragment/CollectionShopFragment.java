/*
 * Lists the user's collected shops with pull-to-refresh and load-more, and opens a shop's detail
 * screen when a row is tapped. initData creates the location helper and starts the first load.
 * Each load waits for a location fix, stops locating, then asks the presenter for one page of
 * shops using the user id, page, page size and coordinates. Results go into shopBeanList, the same
 * list the adapter from initView renders. The page field is shared between the loading listener
 * and the request callbacks, and it is read only when the fix arrives.
 */
package com.alririx.yongh.view.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpFagment;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.presenter.ConllectionPresenter;
import com.alririx.yongh.utils.LocationUtil;
import com.alririx.yongh.view.shop.ShopDetailActivity;
import com.qiantai.base.utils.BaseUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CollectionShopFragment extends MvpFagment<ConllectionPresenter> {

    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    /**
     * Passed to the adapter as its backing data, so it is changed in place (clear/addAll) and
     * never replaced.
     */
    private List<ShopBean> shopBeanList;
    private CommonAdapter<ShopBean> adapter;
    /**
     * page counts from 1. Refresh resets it, load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private Integer page = 1;
    /**
     * A returned page shorter than this tells the list that no further pages exist.
     */
    private Integer pageSize = 10;

    /**
     * 位置工具类
     */
    private LocationUtil locationUtil;
    private DecimalFormat df;


    @Override
    protected int setRootView() {
        return R.layout.fragment_collection_shop;
    }

    public CollectionShopFragment() {
        df = new DecimalFormat("#.00");
    }

    @Override
    protected ConllectionPresenter createPresenter() {
        return new ConllectionPresenter(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        shopBeanList = new ArrayList<>();
        // Binds one ShopBean into an item_shop row; rows are recycled, so every view in the row is
        // set on each call.
        adapter = new CommonAdapter<ShopBean>(mActivity, R.layout.item_shop, shopBeanList) {
            @Override
            protected void convert(ViewHolder holder, ShopBean shopBean, int position) {
                //显示商家的信息
                Glide.with(mContext).load(App.getServerUrl() + shopBean.logo).into((ImageView) holder.getView(R.id.shop_item_logo));
                holder.setText(R.id.shop_item_shopName, shopBean.shopName);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.cate_detail_item_starLevel);
                ratingBar.setRating(shopBean.score);
                holder.setText(R.id.flagPrice, "人均￥" + shopBean.avgConsume);
                holder.setText(R.id.shop_item_discount, shopBean.discount + "折");
                holder.setText(R.id.shop_item_tag, shopBean.labels);
                // The distance is treated as kilometres. Below 1.0 it is shown as truncated
                // metres, e.g. 0.4567 gives (int) 456.7 = "456m". Otherwise it is shown through
                // BaseUtils.formatDouble2 with a "km" suffix.
                if (shopBean.distance < 1.0) {
                    //显示的是米
                    holder.setText(R.id.shop_item_distance, (int) (shopBean.distance * 1000) + "m");
                } else {
                    //显示的是公里
                    holder.setText(R.id.shop_item_distance, BaseUtils.formatDouble2(shopBean.distance) + "km");
                }

                // Each of the four badges is shown only when consumePattern contains its keyword.
                // The explicit hide in each else branch, which also covers a null pattern, stops a
                // recycled row from keeping the previous shop's badge.
                if (shopBean.consumePattern != null && shopBean.consumePattern.contains("预约")) {
                    holder.setVisible(R.id.type_image_yu, true);
                } else {
                    holder.setVisible(R.id.type_image_yu, false);
                }
                if (shopBean.consumePattern != null && shopBean.consumePattern.contains("店消")) {
                    holder.setVisible(R.id.type_image_dian, true);
                } else {
                    holder.setVisible(R.id.type_image_dian, false);
                }
                if (shopBean.consumePattern != null && shopBean.consumePattern.contains("外卖")) {
                    holder.setVisible(R.id.type_image_war, true);
                } else {
                    holder.setVisible(R.id.type_image_war, false);
                }
                if (shopBean.consumePattern != null && shopBean.consumePattern.contains("打包")) {
                    holder.setVisible(R.id.type_image_da, true);
                } else {
                    holder.setVisible(R.id.type_image_da, false);
                }
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity, ShopDetailActivity.class);
                // The click position here is one ahead of the list index, because XRecyclerView
                // counts its refresh header. Clicking the first shop reports 1 and reads index 0.
                intent.putExtra("shopBean", shopBeanList.get(position - 1));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long-clicks unhandled.
                return false;
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills recyclerview from the root view that the base class inflated; this must happen
        // before initView touches the list.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    protected void initData() {
        // Created here because getData, called next and again from the loading listener, uses it
        // to obtain the fix.
        locationUtil = new LocationUtil(mActivity);
        getData(false);
    }

    /**
     * isloadMore decides whether results replace the list (false) or are appended (true). The page
     * sent is whatever the field holds when the location callback runs.
     */
    private void getData(boolean isloadMore) {
        locationUtil.startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation bdLocation) {
                // With no fix, no request is made and location is not stopped. The list's refresh
                // or load-more indicator is left running.
                if (bdLocation == null) {
                    return;
                }
                //停止定位
                locationUtil.stopLocation();
                // 请求数据  获取收藏的商家列表
                RequestBean requestBean = new RequestBean();
                requestBean.userId = getUserId();
                requestBean.page = page;
                requestBean.pagesize = pageSize;
                requestBean.lng = bdLocation.getLongitude();
                requestBean.lat = bdLocation.getLatitude();
                mvpPresenter.getSelectCollectShop(requestBean, new RequestListener<List<ShopBean>>() {
                    @Override
                    public void onSuccess(List<ShopBean> shopBeen) {
                        // A refresh replaces the list; a load-more appends to it.
                        if (isloadMore == false) {
                            shopBeanList.clear();
                        }
                        shopBeanList.addAll(shopBeen);
                        adapter.notifyDataSetChanged();
                        // Both completion calls run whichever action started the load, so either
                        // indicator is finished.
                        recyclerview.refreshComplete();
                        recyclerview.loadMoreComplete();
                        // E.g. with pageSize 10, a page of 7 shops marks the end, and further
                        // load-more is not offered.
                        if (shopBeen.size() < pageSize)
                            recyclerview.noMoreLoading();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // Undoes the page++ from onLoadMore so the next attempt asks for the same
                        // page again; a failed refresh keeps page 1.
                        if (isloadMore)
                            page--;
                        recyclerview.refreshComplete();
                        recyclerview.loadMoreComplete();
                        ToastUtils.showShortToast(mActivity, errMsg);
                    }
                });


            }


        });
    }

    @Override
    protected void initListener() {
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page and, through getData(false), clears the
                // old rows on success.
                page = 1;
                getData(false);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so the first load-more asks for page 2. onFail lowers
                // it again if the request fails.
                page++;
                getData(true);
            }
        });
    }


}
