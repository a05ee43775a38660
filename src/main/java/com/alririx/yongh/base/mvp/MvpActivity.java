package com.alririx.yongh.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alririx.yongh.base.BaseActivity;

/**
 * A screen with a presenter: the presenter exists before the init hooks run, and its requests end
 * with the screen.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.onUnsubscribe();
        }
        super.onDestroy();
    }
}
