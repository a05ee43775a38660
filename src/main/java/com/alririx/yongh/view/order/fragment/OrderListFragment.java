/*
 * Shows a vertical list of order rows in a fragment that has no presenter. initView builds ten
 * default OrderBean items and shows them through a CommonAdapter. Each row loads the same shop
 * logo image from the server into its shop image view, and tapping any row opens
 * OrderDetailActivity. The layout id comes from setRootView, and onCreateView binds the annotated
 * views onto the view that the base class returns.
 */
package com.alririx.yongh.view.order.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.MvpFagment;
import com.alririx.yongh.bean.OrderBean;
import com.alririx.yongh.view.order.OrderDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OrderListFragment extends MvpFagment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private CommonAdapter<OrderBean> adapter;
    private List<OrderBean> orderBeanList;


    /**
     * Returns no presenter, so nothing here can rely on one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Adds ten default-constructed OrderBean objects, so the list always shows ten rows.
        orderBeanList = new ArrayList<>();
        orderBeanList.add(new OrderBean());
        orderBeanList.add(new OrderBean());
        orderBeanList.add(new OrderBean());
        orderBeanList.add(new OrderBean());
        orderBeanList.add(new OrderBean());
        orderBeanList.add(new OrderBean());
        orderBeanList.add(new OrderBean());
        orderBeanList.add(new OrderBean());
        orderBeanList.add(new OrderBean());
        orderBeanList.add(new OrderBean());
        adapter = new CommonAdapter<OrderBean>(mActivity, R.layout.item_order_list, orderBeanList) {
            @Override
            protected void convert(ViewHolder holder, OrderBean orderBean, int position) {
                // The row's orderBean is not used. Each row builds its URL from the server URL
                // plus a fixed attachment path, so every row shows the same image.
                Glide.with(mContext).load(App.getServerUrl() + "qiantai/pics/attach/" +
                        "67c846cc29a943209e884d92d303df61_LOGO.png").into((ImageView) holder.getView(R.id.shop_image));
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every row opens the same detail screen, and no position or item data is passed
                // to it.
                startActivity(OrderDetailActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setRootView() {
        return R.layout.fragment_order_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the root view, and then Butter Knife assigns the @BindView field
        // from it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;

    }


}
