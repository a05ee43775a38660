/*
 * Turns a Retrofit Observable's events into ApiCallback calls. The emitted value goes to
 * onSuccess. Errors go to onFailure, and onCompleted does nothing.
 */
package com.alririx.yongh.base.mvp;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 把 Observable 的结果转给 ApiCallback (retrofit2.HttpException 含 adapter-rxjava 抛出的子类)
 */
public class SubscriberCallBack<T> extends Subscriber<T> {
    private ApiCallback<T> callback;

    public SubscriberCallBack(ApiCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // A 404 reply gives code 404, while an IOException such as a lost connection gives -1.
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        String msg = e.getMessage();
        callback.onFailure(code, msg == null ? "网络异常" : msg);
    }

    @Override
    public void onCompleted() {
    }
}
