/*
 * Recharge screen. It shows the balance passed in "walletMoney" and checks the typed amount. It
 * then sends createOrder with the amount as text and a pay type: 2 for alipay, otherwise 1. A
 * successful order is not paid here; the user is only told the payment is unfinished.
 */
package com.alririx.yongh.view.personal;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RechargeOrderBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.RechargePresenter;

/**
 * 充值: creates a recharge order for weixin or alipay. No payment SDK is in the app, so the
 * payment stays unpaid and the balance unchanged.
 */
public class RechargeActivity extends MvpActivity<RechargePresenter> {

    private TextView wallet;
    private EditText rechargeNumber;
    private RadioButton alipayCheck;

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("充值");
        wallet = findViewById(R.id.wallet);
        rechargeNumber = findViewById(R.id.recharge_number);
        alipayCheck = findViewById(R.id.alipay_check);
    }

    @Override
    protected void initData() {
        // The raw double is appended: 12.5 shows "余额：￥12.5", and a missing extra shows 0.0.
        wallet.setText("余额：￥" + getIntent().getDoubleExtra("walletMoney", 0));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ok_btn).setOnClickListener(v -> recharge());
    }

    private void recharge() {
        String money = rechargeNumber.getText().toString().trim();
        if (isEmpty(money)) {
            showToast("请输入充值金额");
            return;
        }
        double value;
        try {
            // Text that is not a number becomes 0 and gets the same message as "0" or "0.00".
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value == 0) {
            showToast("充值金额不能为0");
            return;
        }
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        // The trimmed text is sent, not the parsed double, so "10.50" goes as typed.
        requestBean.money = money;
        // Only the alipay box is read. Anything else, including nothing checked, sends 1.
        requestBean.payType = alipayCheck.isChecked() ? 2 : 1;
        showProgressDialog();
        mvpPresenter.createOrder(requestBean, new RequestListener<RechargeOrderBean>() {
            @Override
            public void onSuccess(RechargeOrderBean rechargeOrderBean) {
                dismissProgressDialog();
                // no payment service is present, so the recharge stays unpaid
                showToast("支付未完成");
            }

            @Override
            public void onFail(String msg) {
                // The screen stays open on failure so the user can retry.
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
