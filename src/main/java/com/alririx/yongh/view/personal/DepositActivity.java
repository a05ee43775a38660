/*
 * Withdrawal screen: it shows the balance passed in the intent and prefills the payee name and
 * account saved from the last request. The OK button checks the amount and the fields in a fixed
 * order and stops at the first failure with a toast. When every check passes, it saves the name
 * and account through XmlDb, shows a progress dialog and sends a RequestBean to
 * WalletPresenter.withdrawApply. Success shows a dialog whose button closes the screen, and
 * failure shows the returned message.
 */
package com.alririx.yongh.view.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.WalletPresenter;
import com.alririx.yongh.utils.XmlDb;
import com.qiantai.base.widget.AlertDialog;

/**
 * 提现
 */
public class DepositActivity extends MvpActivity<WalletPresenter> {

    @BindView(R.id.recharge_number)
    EditText rechargeNumber;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.blank_number)
    EditText blankNumber;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.alipay_check)
    CheckBox alipayCheck;
    @BindView(R.id.wallet)
    TextView wallet;

    /**
     * Balance read from the "walletMoney" extra, or -1 when the extra is absent; with -1 the
     * balance check below rejects every positive amount.
     */
    private Double walletMoney;

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        walletMoney = getIntent().getDoubleExtra("walletMoney", -1);
        // Concatenating with an empty string turns the Double into text, for example 250.0.
        wallet.setText("" + walletMoney);

        // Name and account from the last submitted request, or empty before any request has been
        // sent.
        String txName = XmlDb.getString(this, "tx_name", "");
        String txAccount = XmlDb.getString(this, "tx_account", "");

        name.setText(txName);
        blankNumber.setText(txAccount);
    }

    @Override
    protected void initListener() {
        okBtn.setOnClickListener(v -> {
            String rechargeNumberTxt = rechargeNumber.getText().toString().trim();
            if (TextUtils.isEmpty(rechargeNumberTxt)) {
                showToast("请输入提现金额");
                return;
            }
            // The box takes digits only (its layout), so parseFloat gets a whole number.
            float rechargeNumberFloat = Float.parseFloat(rechargeNumberTxt);
            if (rechargeNumberFloat == 0f) {
                showToast("提现金额不能为0");
                return;
            }
            // The balance is checked before the minimum and the multiple. With a balance of 250,
            // an input of 300 gets 余额不足, while 150 passes this check but is refused by the
            // multiple-of-100 check.
            if (walletMoney < rechargeNumberFloat) {
                showToast("余额不足");
                return;
            }
            if (rechargeNumberFloat < 100) {
                showToast("提现金额不能小于100");
                return;
            }
            // Float remainder: 200 % 100 is 0 and passes, while 250 % 100 is 50 and is refused.
            if (rechargeNumberFloat % 100 != 0) {
                showToast("请输入100的整倍数");
                return;
            }
            String nameTxt = name.getText().toString().trim();
            if (TextUtils.isEmpty(nameTxt)) {
                showToast("请输入姓名");
                return;
            }
            String blankTxt = blankNumber.getText().toString().trim();
            if (TextUtils.isEmpty(blankTxt)) {
                showToast("请输入卡号");
                return;
            }
            // Only one payout method exists on this screen, and the request always sends 支付宝 as
            // withdrawType.
            if (!alipayCheck.isChecked()) {
                showToast("请选择体现方式");
                return;
            }

            // These are saved before the request goes out, so they are prefilled next time even if
            // the request fails.
            XmlDb.saveString(this, "tx_name", nameTxt);
            XmlDb.saveString(this, "tx_account", blankTxt);
            showProgressDialog();
            RequestBean requestBean = new RequestBean();
            requestBean.userId = getBaseUserId();
            // The float is sent as text, so an input of 200 goes out as 200.0.
            requestBean.money = rechargeNumberFloat + "";
            requestBean.withdrawType = "支付宝";
            requestBean.name = nameTxt;
            requestBean.accounts = blankTxt;
            mvpPresenter.withdrawApply(requestBean, new RequestListener<String>() {
                @Override
                public void onSuccess(String s) {
                    // Only the dialog's 确定 button calls finish, so the screen stays open until the
                    // user taps it.
                    new AlertDialog(mContext).builder().setCancelable(false)
                            .setTitle("温馨提示")
                            .setMsg("您的取现申请已提交，第二天将为您处理，节假日顺延")
                            .setCancelable(true)
                            .setPositiveButton("确定", view -> {
                                finish();
                            })
                            .show();
                    dismissProgressDialog();
                }

                @Override
                public void onFail(String msg) {
                    showToast(msg);
                    dismissProgressDialog();
                }
            });
        });
        // A tap anywhere on the Alipay row ticks the box; nothing here unticks it.
        alipayLayout.setOnClickListener(v -> {
            alipayCheck.setChecked(true);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
