/*
 * Lets the user tip an employee. It checks the typed amount and the chosen pay type, then lets
 * PayChoice settle the password before any request is sent. Two requests then run in a chain:
 * rewardCreateOrder makes the order, and rewardPayOrder pays it by its rewardOrderNo. Only after
 * both succeed are the order number and money kept in App and the screen closed.
 */
package com.alririx.yongh.view.pay;

import android.os.Bundle;
import android.widget.EditText;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.RewardBean;
import com.alririx.yongh.presenter.RewardPresenter;
import com.alririx.yongh.utils.Utils;
import com.blankj.utilcode.utils.StringUtils;

/**
 * 打赏: tips an employee; the paid reward order is left in App for EvaluateActivity's comment.
 */
public class RewardActivity extends MvpActivity<RewardPresenter> {
    /**
     * From the "empId" extra; 0 when the extra is absent.
     */
    private int empId;
    private EditText money;
    private PayChoice payChoice;

    @Override
    protected RewardPresenter createPresenter() {
        return new RewardPresenter();
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("打赏");
        money = (EditText) findViewById(R.id.money);
    }

    @Override
    protected void initData() {
        empId = getIntent().getIntExtra("empId", 0);
        // Wires the pay rows and starts loading the wallet balance.
        payChoice = new PayChoice(this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.pay_btn).setOnClickListener(v -> reward());
    }

    private void reward() {
        float amount = PayChoice.amount(money);
        int payType = payChoice.getPayType();
        // The empty check comes first, so blank text gets 请输入打赏金额 even though amount() also
        // returns 0 for it. Text like "abc" reaches the 不能为0 message instead.
        if (StringUtils.isEmpty(money.getText().toString().trim())) {
            showToast("请输入打赏金额");
        } else if (amount == 0) {
            showToast("打赏金额不能为0");
        } else if (payType == -1) {
            showToast("请选择支付方式");
        } else {
            // The order is created only once the password is settled. Cancelling the password
            // dialog creates no order.
            PayChoice.pay(this, payType, payPwd -> {
                RequestBean bean = new RequestBean();
                bean.userId = getBaseUserId();
                bean.empId = empId;
                // The parsed float is formatted again, so the server gets a fixed text form of the
                // amount.
                bean.money = Utils.formatFTwo(amount);
                // One progress dialog spans both requests. Each failure path dismisses it, and so
                // does the final success.
                showProgressDialog();
                mvpPresenter.rewardCreateOrder(bean, new RequestListener<RewardBean>() {
                    @Override
                    public void onSuccess(RewardBean reward) {
                        // payType and payPwd are captured from the outer lambda; only the new
                        // order number is added here.
                        RequestBean payBean = PayChoice.payBean(RewardActivity.this, payType, payPwd);
                        payBean.rewardOrderNo = reward.rewardOrderNo;
                        mvpPresenter.rewardPayOrder(payBean, new RequestListener<String>() {
                            @Override
                            public void onSuccess(String s) {
                                dismissProgressDialog();
                                // Saved only after the pay call succeeds, so an order that was
                                // created but not paid is never stored in App.
                                App.getInstance().setRewardOrderNo(reward.rewardOrderNo);
                                App.getInstance().setRewardMoney(reward.money);
                                showToast("打赏成功");
                                finish();
                            }

                            @Override
                            public void onFail(String msg) {
                                dismissProgressDialog();
                                showToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        // If creating the order fails, no pay request is sent.
                        dismissProgressDialog();
                        showToast(msg);
                    }
                });
            });
        }
    }
}
