/*
 * Wraps the message list, delete and update endpoints of the Wbm service as asynchronous calls
 * that report back through a RequestListener. Each method converts its RequestBean with
 * getRequestBody, builds the call from wbm.create(Wbm.class) and hands it to addSubscription
 * together with a SubscriberCallBack. The ApiCallback then splits the outcome three ways. A
 * response passing isSuccess delivers its data, and one failing it delivers its description. A
 * transport failure delivers only the error message, and the error number is dropped.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.MsgBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;

import java.util.List;

public class MsgPresenter extends BasePresenter {
    /**
     * The listener receives the Result's data exactly as returned, so whatever list the server
     * sends, including an empty one, reaches the caller unchanged.
     */
    public void getMsgList(RequestBean body, final RequestListener<List<MsgBean>> listener) {
        addSubscription(wbm
                .create(Wbm.class)
                .getMsgList(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<List<MsgBean>>>() {

            @Override
            public void onSuccess(Result<List<MsgBean>> result) {
                if (isSuccess(result)) {
                    listener.onSuccess(result.getData());
                }else {
                    listener.onFail(result.getDesc());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                listener.onFail(strMsg);
            }
        }));
    }



    /**
     * Follows the same request-and-callback pattern as getMsgList, but the listener is typed to
     * the String data of the response.
     */
    public void deleteMsg(RequestBean body, final RequestListener<String> listener) {
        addSubscription(wbm
                .create(Wbm.class)
                .deleteMsg(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {

            @Override
            public void onSuccess(Result<String> result) {
                if (isSuccess(result)) {
                    listener.onSuccess(result.getData());
                }else {
                    listener.onFail(result.getDesc());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                listener.onFail(strMsg);
            }
        }));
    }

    /**
     * Identical in flow to deleteMsg; only the Wbm endpoint differs, so both share the same
     * success and failure handling.
     */
    public void updateMsg(RequestBean body, final RequestListener<String> listener) {
        addSubscription(wbm
                .create(Wbm.class)
                .updateMsg(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {

            @Override
            public void onSuccess(Result<String> result) {
                if (isSuccess(result)) {
                    listener.onSuccess(result.getData());
                }else {
                    listener.onFail(result.getDesc());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                listener.onFail(strMsg);
            }
        }));
    }
}
