/*
 * Creates recharge orders. createOrder posts the caller's RequestBean through a service built from
 * wbm and registers it with addSubscription. The listener gets the RechargeOrderBean on an
 * accepted reply, the server description on a rejected one, or the transport message on failure.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.RechargeOrderBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;

public class RechargePresenter extends BasePresenter {


    public RechargePresenter(BaseActivity context) {
        super(context);
    }

    public void createOrder(RequestBean requestBean,final RequestListener<RechargeOrderBean> listener){
        // Only the data part of the reply reaches the listener, so the order bean is all the
        // caller sees of a success.
        addSubscription(wbm.create(Wbm.class).rechargeCreateOrder(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<RechargeOrderBean>>(new ApiCallback<Result<RechargeOrderBean>>() {
                    @Override
                    public void onSuccess(Result<RechargeOrderBean> model) {
                        if (isSuccess(model)) {
                            listener.onSuccess(model.getData());
                        } else {
                            listener.onFail(model.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }
}
