/*
 * Referral detail screen that only sets the fragment_introduce_detail layout and creates a
 * PersonInfoPresenter. Its setup hooks are empty, so it loads no data and wires no listeners.
 * IntroduceUserActivity opens it after a referral has been saved.
 */
package com.alririx.yongh.view.personal;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.presenter.PersonInfoPresenter;

/**
 * 推荐详情
 */
public class IntroduceDetailActivity extends MvpActivity<PersonInfoPresenter> {

    @Override
    protected int setRootView() {
        return R.layout.fragment_introduce_detail;
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
