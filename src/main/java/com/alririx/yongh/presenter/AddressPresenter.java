/*
 * Wraps the address endpoints for listing, fetching one, saving, modifying and deleting a user's
 * addresses. Each method fills a RequestBean and turns it into a body with getRequestBody. It then
 * registers the matching Wbm call with addSubscription and reports the outcome to the caller's
 * RequestListener. A response whose code is the string "0" yields onSuccess with its data, and any
 * other code yields onFail with the response description. A failed call yields onFail with the
 * failure message.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.AddressBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;
import com.alririx.yongh.utils.XmlDb;

import java.util.ArrayList;

/**
 * function:地址相关接口
 */
public class AddressPresenter extends BasePresenter {


    /**
     * Passes the activity to BasePresenter; it is the mContext used below for the XmlDb user ID
     * reads.
     */
    public AddressPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * 获取地址列表
     *
     * @param listener 回调对象
     */
    public void getAddressList(RequestListener<ArrayList<AddressBean>> listener) {
        RequestBean requestBean = new RequestBean();
        // The user ID is read from XmlDb under the key "userId"; when nothing is stored, the
        // request carries 0.
        requestBean.setUserId(XmlDb.getInt(mContext, "userId", 0));
        addSubscription(wbm.create(Wbm.class).getAddressList(getRequestBody(requestBean)), new SubscriberCallBack<>(new ApiCallback<Result<ArrayList<AddressBean>>>() {
            @Override
            public void onSuccess(Result<ArrayList<AddressBean>> result) {
                // Writing "0".equals this way means a null code takes the onFail branch instead of
                // throwing.
                if ("0".equals(result.getCode())) {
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

    /**
     * 地址保存
     *
     * @param listener
     * @param bean
     */
    public void saveAddress(RequestListener<String> listener, RequestBean bean) {
        // Overwrites any user ID the caller set on bean with the stored one. The fallback here is
        // -1, not the 0 used by getAddressList, so with nothing stored the save sends -1.
        bean.setUserId(XmlDb.getInt(mContext, "userId", -1));
        addSubscription(wbm.create(Wbm.class).saveAddress(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                if ("0".equals(result.getCode())) {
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

    /**
     * 地址删除
     *
     * @param addressId
     * @param listener
     */
    public void deleteAddress(Integer addressId, RequestListener<String> listener) {
        // Only the address ID is sent; unlike the list and save calls, no user ID is attached.
        RequestBean bean = new RequestBean();
        bean.setAddressId(addressId);
        addSubscription(wbm.create(Wbm.class).deleteAddress(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                if ("0".equals(result.getCode())) {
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


    /**
     * Fetches a single address by its ID and delivers the response data as one AddressBean.
     */
    public void getAddressInfo(Integer addressId, RequestListener<AddressBean> listener) {
        RequestBean bean = new RequestBean();
        bean.setAddressId(addressId);
        addSubscription(wbm.create(Wbm.class).getAddressInfo(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<AddressBean>>() {
            @Override
            public void onSuccess(Result<AddressBean> result) {
                if ("0".equals(result.getCode())) {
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

    /**
     * 修改地址
     *
     * @param bean
     * @param listener
     */
    public void modifyAddress(RequestListener<String> listener, RequestBean bean) {
        // Sends bean exactly as the caller built it. Unlike saveAddress, it does not set the user
        // ID, so whatever bean holds is what goes to the server.
        addSubscription(wbm.create(Wbm.class).modifyAddress(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                if ("0".equals(result.getCode())) {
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
