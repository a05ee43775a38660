/*
 * Shows product descriptions pushed over an event bus: once initData has subscribed, each
 * ProductBean published to RxEventBus overwrites the productDes text. Delivery is switched to the
 * main thread so the TextView can be updated, and the subscription is dropped in onDestroy.
 */
package com.alririx.yongh.view.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseFragment;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.utils.RxEventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the productExplain text of each ProductBean posted on RxEventBus; the latest event
 * wins.
 */
public class ShopProductListFragment extends BaseFragment {
    @BindView(R.id.product_des)
    TextView productDes;
    private Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds productDes to the view built by the base class; the bus callback writes into this
        // field, so binding has to happen before any events arrive.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int setRootView() {
        return R.layout.fragment_shop_product_list;
    }

    @Override
    protected void initData() {
        initRxBus();
    }
    /**
     * observeOn(mainThread) is required because setText touches a view; subscribeOn(io) only moves
     * the act of subscribing off the caller's thread.
     */
    private void initRxBus() {
        //订阅接收消息
        mSubscription = RxEventBus.getDefault()
                .toObservable(ProductBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> productDes.setText(message.productExplain));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from keeping a reference to this fragment and writing into
        // its views after it is gone.
        mSubscription.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }
}
