package com.alririx.yongh.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.BaseFragment;

/**
 * A fragment with a presenter: the presenter exists before the init hooks run, and its requests
 * end with the fragment.
 */
public abstract class MvpFagment<P extends BasePresenter> extends BaseFragment {
    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        mvpPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.onUnsubscribe();
        }
        super.onDestroy();
    }
}
