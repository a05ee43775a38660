package com.alririx.yongh.view.pay;

import android.os.Bundle;

import com.alririx.yongh.base.BaseActivity;

public class RewardActivity extends BaseActivity {

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int setRootView() {
        return -1;
    }
}
