package com.alririx.yongh.view.personal;

import android.os.Bundle;

import com.alririx.yongh.base.BaseActivity;

public class RechargeActivity extends BaseActivity {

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
