/*
 * Sends product-page requests: product detail, adding a collection, the comment list and the
 * addOrClean call. Each method posts the caller's RequestBean through a service created from wbm
 * and registers the call with addSubscription. The listener gets the unwrapped data when isSuccess
 * accepts the reply, the server description when it does not, and the transport message on
 * failure. No fields are kept, so the calls are independent of one another.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.CommentBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;

import java.util.List;

/**
 * Declares no constructor, so it is built through BasePresenter's no-argument constructor and is
 * given no activity here.
 */
public class ProductPresenter extends BasePresenter {


    /**
     * The listener receives the ProductBean itself, not the Result, so the reply's code and
     * description are not available on success.
     */
    public void getProductDetail(RequestBean bean, final RequestListener<ProductBean> listener){
        addSubscription(wbm.create(Wbm.class).getProductDetail(getRequestBody(bean)),
                new SubscriberCallBack<Result<ProductBean>>(new ApiCallback<Result<ProductBean>>() {
                    @Override
                    public void onSuccess(Result<ProductBean> model) {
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


    public void collectionShop(RequestBean bean,final RequestListener<String> listener){
        // Posts to the addCollection endpoint; on an accepted reply the listener gets the String
        // data.
        addSubscription(wbm.create(Wbm.class).addCollection(getRequestBody(bean)),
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
                        listener.onFail(msg);
                    }
                }));
    }


    public void selectProductCommentList(RequestBean bean,final RequestListener<List<CommentBean>> listener){
        // Any paging fields come from the caller's bean; an accepted reply hands the listener the
        // comment list alone.
        addSubscription(wbm.create(Wbm.class).selectProductCommentList(getRequestBody(bean)),
                new SubscriberCallBack<Result<List<CommentBean>>>(new ApiCallback<Result<List<CommentBean>>>() {
                    @Override
                    public void onSuccess(Result<List<CommentBean>> model) {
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


    public void addOrClean(RequestBean requestBean,final RequestListener<Object> listener) {

        // The reply data is typed Object, so the listener gets it without conversion and must cast
        // it if it needs the contents.
        addSubscription(wbm.create(Wbm.class).addOrClean(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<Object>>(new ApiCallback<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> model) {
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
