/*
 * Takes an amount typed at the shop, previews the discount, then creates an order and pays it in
 * two chained calls. Every edit recomputes the preview through OrderPresenter.getDiscountMoney.
 * pay checks the input, waits for PayChoice.pay to supply a password, runs
 * FastPayPresenter.createOrder, and then runs OrderPresenter.orderPay with the returned order
 * number. On success it stores the paid amount, shop logo and shop name through XmlDb under
 * FastPaySuccessActivity's keys, opens that screen and finishes.
 */
package com.alririx.yongh.view.pay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.FastOrderBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.presenter.FastPayPresenter;
import com.alririx.yongh.presenter.OrderPresenter;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.utils.XmlDb;
import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;

/**
 * 闪付: pays an amount at the shop, its discount taken off at once, then shows
 * FastPaySuccessActivity.
 */
public class FastPayActivity extends MvpActivity<FastPayPresenter> {
    private ShopBean shopBean;
    private EditText money;
    private TextView discountMoney;
    private PayChoice payChoice;
    /**
     * The second presenter supplies the discount calculation and orderPay, which FastPayPresenter
     * does not provide.
     */
    private OrderPresenter orderPresenter;

    @Override
    protected FastPayPresenter createPresenter() {
        return new FastPayPresenter(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_fast_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("闪付");
        money = (EditText) findViewById(R.id.money);
        discountMoney = (TextView) findViewById(R.id.discount_money);
    }

    @Override
    protected void initData() {
        shopBean = (ShopBean) getIntent().getSerializableExtra("shopBean");
        orderPresenter = new OrderPresenter(this);
        Glide.with(mContext).load(App.getServerUrl() + shopBean.logo).into((ImageView) findViewById(R.id.shop_logo));
        ((TextView) findViewById(R.id.shop_name)).setText(shopBean.shopName);
        ((TextView) findViewById(R.id.discount)).setText(shopBean.discount < 10 ? shopBean.discount + "折" : "无折扣");
        payChoice = new PayChoice(this);
    }

    @Override
    protected void initListener() {
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit. The preview shows the reduction and amount minus
                // it; for example, an amount of 100 with a reduction of 20 shows 实付 80.
                float amount = PayChoice.amount(money);
                float off = orderPresenter.getDiscountMoney(shopBean.discount, amount);
                discountMoney.setText("优惠 ￥" + Utils.formatFTwo(off) + "，实付 ￥" + Utils.formatFTwo(amount - off));
            }
        });
        findViewById(R.id.pay_btn).setOnClickListener(v -> pay());
    }

    private void pay() {
        float amount = PayChoice.amount(money);
        int payType = payChoice.getPayType();
        // Emptiness is tested on the raw text first. A non-empty entry that parses to 0, such as
        // "0.00", is caught by the next check.
        if (StringUtils.isEmpty(money.getText().toString().trim())) {
            showToast("请输入金额");
        } else if (amount == 0) {
            showToast("金额不能为0");
        } else if (payType == -1) {
            showToast("请选择支付方式");
        } else {
            // The formatted amount is captured before the password step, so edits made while
            // paying do not change what is sent.
            String value = Utils.formatFTwo(amount);
            PayChoice.pay(this, payType, payPwd -> {
                RequestBean bean = new RequestBean();
                bean.userId = getBaseUserId();
                bean.shopId = shopBean.shopId;
                // The full typed amount is sent; the discount is not subtracted here.
                bean.money = value;
                showProgressDialog();
                mvpPresenter.createOrder(bean, new RequestListener<FastOrderBean>() {
                    @Override
                    public void onSuccess(FastOrderBean order) {
                        // The progress dialog opened before createOrder stays up across both calls
                        // and is closed only in the callback that ends the chain.
                        RequestBean payBean = PayChoice.payBean(FastPayActivity.this, payType, payPwd);
                        payBean.orderNo = order.orderNo;
                        orderPresenter.orderPay(payBean, new RequestListener<String>() {
                            @Override
                            public void onSuccess(String s) {
                                dismissProgressDialog();
                                // The paid amount is recomputed from the captured amount, the same
                                // way as the preview, so the success screen shows the discounted
                                // figure.
                                XmlDb.saveString(mContext, FastPaySuccessActivity.FAST_MONEY,
                                        Utils.formatFTwo(amount - orderPresenter.getDiscountMoney(shopBean.discount, amount)));
                                XmlDb.saveString(mContext, FastPaySuccessActivity.FAST_ICON, shopBean.logo);
                                XmlDb.saveString(mContext, FastPaySuccessActivity.FAST_NAME, shopBean.shopName);
                                startActivity(FastPaySuccessActivity.class);
                                // finish keeps back navigation from returning to a form that has
                                // already paid.
                                finish();
                            }

                            @Override
                            public void onFail(String msg) {
                                dismissProgressDialog();
                                // On this path createOrder has already succeeded, so an order
                                // exists unpaid while the screen stays open.
                                showToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showToast(msg);
                    }
                });
            });
        }
    }
}
