/*
 * Drives wallet operations against the server: a withdrawal request, the bill list, a single
 * bill's detail and bill deletion. Each method converts its RequestBean with getRequestBody,
 * registers the call through addSubscription, and reports to its RequestListener. It passes the
 * response data when isSuccess accepts the result, the server's desc when it does not, and the
 * failure message on a transport error. No state is kept between calls, so ordering and refreshing
 * are left to the caller.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.UserWalletBean;
import com.alririx.yongh.bean.UserWalletDetailBean;
import com.alririx.yongh.http.Wbm;

public class WalletPresenter extends BasePresenter{

    public WalletPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * 提现申请
     * @param bean
     * @param listener
     */
    public void withdrawApply(RequestBean bean, RequestListener<String> listener) {
        // The withdrawal outcome is a plain String from data; a refused withdrawal arrives at
        // onFail carrying the server's desc.
        addSubscription(wbm.create(Wbm.class).withdrawApply(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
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
                // The error code is discarded, so the listener sees only msg.
                listener.onFail(msg);
            }
        }));
    }

    /**
     * Bills come back wrapped in one UserWalletBean rather than as a bare list.
     */
    public void walletBillList(RequestBean bean, RequestListener<UserWalletBean> listener) {
        addSubscription(wbm.create(Wbm.class).walletBillList(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<UserWalletBean>>() {
            @Override
            public void onSuccess(Result<UserWalletBean> model) {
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
     * Fetches one bill, chosen by whatever fields the caller set in bean.
     */
    public void walletBillDetail(RequestBean bean, RequestListener<UserWalletDetailBean> listener) {
        addSubscription(wbm.create(Wbm.class).walletBillDetail(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<UserWalletDetailBean>>() {
            @Override
            public void onSuccess(Result<UserWalletDetailBean> model) {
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
     * Deletion returns a String in data; nothing here refreshes a list that is already shown, so
     * the caller must reload it after success.
     */
    public void deleteBill(RequestBean bean, RequestListener<String> listener) {
        addSubscription(wbm.create(Wbm.class).deleteBill(getRequestBody(bean)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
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
