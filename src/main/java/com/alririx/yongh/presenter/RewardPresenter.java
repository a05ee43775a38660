/*
 * Creates and pays reward orders in two separate calls: rewardCreateOrder returns the RewardBean
 * for a new order, and rewardPayOrder returns a String result for paying one. Both post the
 * caller's RequestBean through a service built from wbm and register the call with
 * addSubscription. An accepted reply gives the listener its data, and a rejected one gives it the
 * server description.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.RewardBean;
import com.alririx.yongh.http.Wbm;

/**
 * Declares no constructor, so it relies on BasePresenter's no-argument constructor.
 */
public class RewardPresenter extends BasePresenter {

    /**
     * 创建订单
     */
    public void rewardCreateOrder(RequestBean requestBean,final RequestListener<RewardBean> listener){
        addSubscription(wbm.create(Wbm.class).rewardCreateOrder(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<RewardBean>>(new ApiCallback<Result<RewardBean>>() {
                    @Override
                    public void onSuccess(Result<RewardBean> model) {
                        if (isSuccess(model)) {
                            listener.onSuccess(model.getData());
                        } else {
                            listener.onFail(model.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A transport failure reports the fixed "打赏失败" (reward failed) text, so
                        // code and msg are dropped; rewardPayOrder does the same.
                        listener.onFail("打赏失败");
                    }
                }));


    }

    public void rewardPayOrder(RequestBean requestBean,final RequestListener<String> listener){
        addSubscription(wbm.create(Wbm.class).rewardPayOrder(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<String>>(new ApiCallback<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> model) {
                        if (isSuccess(model)) {
                            listener.onSuccess(model.getData());
                        } else {
                            listener.onFail(model.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail("打赏失败");
                    }
                }));
    }
}
