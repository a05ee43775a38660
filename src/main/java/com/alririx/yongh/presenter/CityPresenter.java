/*
 * Fetches the city data with a call that takes no request body. It forwards the CityTempBean to
 * the listener when the response code is "0", and otherwise the response description. A failed
 * call forwards its failure message.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.CityTempBean;
import com.alririx.yongh.http.Wbm;

public class CityPresenter extends BasePresenter {
    public CityPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * No RequestBean is built, so this request sends no user ID or other parameters.
     */
    public void getCityList(RequestListener<CityTempBean> listener) {
        addSubscription(wbm.create(Wbm.class).cityList(), new SubscriberCallBack<>(new ApiCallback<Result<CityTempBean>>() {
            @Override
            public void onSuccess(Result<CityTempBean> result) {
                if (result.getCode().equals("0")) {
                    listener.onSuccess(result.getData());
                } else {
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
