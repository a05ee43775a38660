/*
 * Backs the evaluation screen with four calls. They load pre-comment info, list employees to
 * comment on, add a product or employee comment, and save an order evaluation. Each method sends
 * the caller's RequestBean through getRequestBody to one Wbm call registered with addSubscription.
 * isSuccess decides whether the listener gets the response data or its description, and a failed
 * call gives onFail the failure message. There is no constructor of its own, so instances come
 * from BasePresenter's no-argument constructor.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.CommentBeforeBean;
import com.alririx.yongh.bean.EmpCommentBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;

import java.util.List;

/**
 * function:评价页面
 */
public class EvaluatePresenter extends BasePresenter {

    /**
     * 评论信息查询（评论前）
     *
     * @param requestBean
     * @param listener
     */
    public void selectCommentBeforeInfo(RequestBean requestBean, RequestListener<CommentBeforeBean> listener) {
        // The pre-comment data arrives as a single CommentBeforeBean and is forwarded without a
        // null check.
        addSubscription(wbm.create(Wbm.class).selectCommentBeforeInfo(getRequestBody(requestBean)),
                new SubscriberCallBack<>(new ApiCallback<Result<CommentBeforeBean>>() {
                    @Override
                    public void onSuccess(Result<CommentBeforeBean> result) {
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

    /**
     * 评价员工列表查询
     *
     * @param requestBean
     * @param listener
     */
    public void selectEmpCommentList(RequestBean requestBean, RequestListener<List<EmpCommentBean>> listener) {
        // The employee list is passed on as received, with no empty-list substitution as in the
        // collected-products query.
        addSubscription(wbm.create(Wbm.class).selectEmpCommentList(getRequestBody(requestBean)),
                new SubscriberCallBack<>(new ApiCallback<Result<List<EmpCommentBean>>>() {
                    @Override
                    public void onSuccess(Result<List<EmpCommentBean>> result) {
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

    /**
     * 商品评论员工评论
     *
     * @param requestBean
     * @param listener
     */
    public void productCommentAdd(RequestBean requestBean, RequestListener<String> listener) {
        // Only the response data string is forwarded on success; the listener receives whatever
        // string the server returned.
        addSubscription(wbm.create(Wbm.class).productCommentAdd(getRequestBody(requestBean)),
                new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> result) {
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

    /**
     * 保存订单评价
     *
     * @param requestBean
     * @param listener
     */
    public void evaluateOrder(RequestBean requestBean, RequestListener<String> listener) {
        // evaluateOrder is backed by the orderCommentSave endpoint, so trace the server call under
        // that name.
        addSubscription(wbm.create(Wbm.class).orderCommentSave(getRequestBody(requestBean)),
                new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> result) {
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
