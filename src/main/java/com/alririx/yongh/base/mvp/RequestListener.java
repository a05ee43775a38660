/*
 * Carries a presenter's result to a screen: the value or failure text.
 */
package com.alririx.yongh.base.mvp;

/**
 * presenter 回调给界面
 */
public interface RequestListener<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
