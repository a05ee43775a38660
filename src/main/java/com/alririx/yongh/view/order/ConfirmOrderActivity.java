package com.alririx.yongh.view.order;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import com.alririx.yongh.base.BaseActivity;

public class ConfirmOrderActivity extends BaseActivity {
    Button submitOrder;
    RecyclerView typeRecyclerview;
    TextView peopleTitle;
    TextView peopleCount;
    TextView timeTitle;
    TextView time;
    TextView remarkTitle;
    TextView remark;
    TextView billTitle;
    RelativeLayout alipayLayout;
    CheckBox weixinCheck;
    RelativeLayout weixinPayLayout;
    LinearLayout bottomLayout;
    CheckBox walletCheck;
    RelativeLayout walletLayout;
    RelativeLayout billLayout;
    TextView tableTitle;
    TextView table;
    RelativeLayout tableLayout;
    RelativeLayout timeLayout;
    RelativeLayout peopleLayout;
    TextView addressTitle;
    TextView address;
    RelativeLayout addressLayout;
    TextView bill;
    LinearLayout discountMsg;
    TextView discount1;
    TextView discount2;
    RelativeLayout remarkLayout;
    TextView waimaiDes;
    TextView totalPrice;
    TextView walletTitle;
    TextView walletDes;
    TextView totalPriceDes;
    CheckBox alipayCheck;
    TextView btnMore;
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
