/*
 * Fetches merchant data for a detail screen and sends a follow request. Each method turns a
 * RequestBean into a body with getRequestBody and registers the call through addSubscription from
 * BasePresenter. Each one then reports to its listener in the same way: data to onSuccess when
 * isSuccess accepts the result, the server's desc to onFail when it does not, and the failure
 * message to onFail on a transport error. The presenter holds no state beyond what BasePresenter
 * gives it.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.ShopDetailBean;
import com.alririx.yongh.http.Wbm;

public class ShopDetailPresenter extends BasePresenter{

    public ShopDetailPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * 商户详情
     * @param bean
     * @param listener
     */
    public void getShopDetail(RequestBean bean, RequestListener<ShopDetailBean> listener) {
        addSubscription(wbm.create(Wbm.class).shopDetail(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<ShopDetailBean>>() {
            @Override
            public void onSuccess(Result<ShopDetailBean> model) {
                if (isSuccess(model)) {//成功
                    listener.onSuccess(model.getData());
                }else{
                    // A response that arrives but fails isSuccess reports the server's desc, so
                    // the listener sees the server's own reason text rather than any data.
                    listener.onFail(model.getDesc());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric code is dropped here and the listener receives only msg, so callers
                // cannot tell a transport failure from a rejected response.
                listener.onFail(msg);
            }
        }));
    }

    /**
     * Same flow as getShopDetail but against getSimpleShopInfo, yielding a ShopBean rather than a
     * ShopDetailBean.
     */
    public void getSimpleShopInfo(RequestBean bean, RequestListener<ShopBean> listener) {
        addSubscription(wbm.create(Wbm.class).getSimpleShopInfo(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<ShopBean>>() {
            @Override
            public void onSuccess(Result<ShopBean> model) {
                if (isSuccess(model)) {//成功
                    listener.onSuccess(model.getData());
                }else{
                    listener.onFail(model.getDesc());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFail(msg);
            }
        }));
    }

    /**
     * 关注
     * @param bean
     * @param listener
     */
    public void collectionShop(RequestBean bean, RequestListener<String> listener) {
        // The follow result comes back as a plain String in data and is passed to the listener
        // unchanged.
        addSubscription(wbm.create(Wbm.class).addCollection(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
            @Override
            public void onSuccess(Result<String> model) {
                if (isSuccess(model)) {//成功
                    listener.onSuccess(model.getData());
                }else{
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
