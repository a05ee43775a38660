/*
 * Receives a request's outcome: the decoded model, or a code and message.
 */
package com.alririx.yongh.base.mvp;

/**
 * 网络请求回调
 */
public interface ApiCallback<T> {
    void onSuccess(T model);

    void onFailure(int code, String msg);
}
