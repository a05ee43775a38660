/*
 * Creates a fast-pay order. createOrder sends the caller's RequestBean to createFastPayOrder
 * through getRequestBody and addSubscription. The listener gets the returned FastOrderBean when
 * isSuccess accepts the response, the response description when it does not, and the failure
 * message when the call fails.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.FastOrderBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;

/**
 * function:闪付
 */
public class FastPayPresenter extends BasePresenter {
    /**
     * Unlike the evaluation and employee presenters, this takes the activity and passes it on to
     * BasePresenter.
     */
    public FastPayPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 创建闪付订单
     *
     * @param bean
     * @param listener
     */
    public void createOrder(RequestBean bean, RequestListener<FastOrderBean> listener) {
        addSubscription(wbm.create(Wbm.class).createFastPayOrder(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<FastOrderBean>>() {
            @Override
            public void onSuccess(Result<FastOrderBean> result) {
                if (isSuccess(result)) {
                    //验证成功
                    listener.onSuccess(result.getData());
                } else {
                    //验证失败
                    listener.onFail(result.getDesc());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFail(msg);
            }
        }));
    }
}
