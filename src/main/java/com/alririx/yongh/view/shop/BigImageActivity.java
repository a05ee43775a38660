package com.alririx.yongh.view.shop;

import android.os.Bundle;

import com.alririx.yongh.base.BaseActivity;

public class BigImageActivity extends BaseActivity {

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
