/*
 * Tracks which of the wallet, weixin and alipay rows is chosen on a pay screen, shows the wallet
 * balance, and decides whether a payment needs a pay password. The constructor wires each row and
 * its check box to select(), which keeps one box checked, and getPayType turns that box back into
 * its index. The static helpers do the rest of the flow. A screen calls pay(), which hands the
 * Payer a password or null. Inside the Payer, payBean() starts the request the screen then sends.
 * balance() asks WalletPresenter for the wallet and formats its money field into the row's text.
 */
package com.alririx.yongh.view.pay;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.UserWalletBean;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.alririx.yongh.presenter.WalletPresenter;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.view.personal.dialog.SettingPayPassDialog;

/**
 * The wallet / weixin / alipay rows (layout dialog_detail_pay) of the pay screens, the wallet
 * balance, and the pay password a wallet payment needs unless the user has 免密支付.
 */
public class PayChoice {
    /**
     * Runs the real payment. payPwd is null when no password is needed (weixin, alipay, or wallet
     * with 免密支付); otherwise it is the six characters typed in SettingPayPassDialog.
     */
    public interface Payer {
        void pay(String payPwd);
    }

    /**
     * Indexed by pay type: 0 wallet, 1 weixin, 2 alipay. The order must match rows below and the
     * codes getPayType returns.
     */
    private final CheckBox[] checks;

    public PayChoice(BaseActivity activity) {
        checks = new CheckBox[]{(CheckBox) activity.findViewById(R.id.wallet_check),
                (CheckBox) activity.findViewById(R.id.weixin_check), (CheckBox) activity.findViewById(R.id.alipay_check)};
        // Same order as checks, so index i of both arrays maps to pay type i.
        int[] rows = {R.id.wallet_layout, R.id.weixin_pay_layout, R.id.alipay_layout};
        for (int i = 0; i < rows.length; i++) {
            // The lambdas cannot capture the changing loop counter, so each one gets its own final
            // copy.
            final int type = i;
            activity.findViewById(rows[i]).setOnClickListener(v -> select(type));
            // A CheckBox toggles itself before its click listener runs. select then checks it
            // again, so tapping the chosen box a second time leaves it chosen.
            checks[i].setOnClickListener(v -> select(type));
        }
        TextView walletDes = (TextView) activity.findViewById(R.id.wallet_des);
        balance(activity, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                walletDes.setText(s);
            }

            // On failure the wallet text keeps whatever the layout gave it.
            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Checks the box at type and clears every other one, so after any tap exactly one pay type is
     * chosen.
     */
    private void select(int type) {
        for (int i = 0; i < checks.length; i++) {
            checks[i].setChecked(i == type);
        }
    }

    /** 0 wallet, 1 weixin, 2 alipay, -1 when none is chosen. */
    public int getPayType() {
        // The first checked box wins. Through select only one can be checked at a time.
        for (int i = 0; i < checks.length; i++) {
            if (checks[i].isChecked()) return i;
        }
        return -1;
    }

    /** The wallet row's text, e.g. "可用余额 ￥1000.00". */
    public static void balance(BaseActivity activity, RequestListener<String> listener) {
        // Asks for the first bill page with a single row. Only the response's money field is read,
        // not the bills.
        RequestBean bean = new RequestBean();
        bean.userId = activity.getBaseUserId();
        bean.page = 1;
        bean.pagesize = 1;
        new WalletPresenter(activity).walletBillList(bean, new RequestListener<UserWalletBean>() {
            @Override
            public void onSuccess(UserWalletBean wallet) {
                listener.onSuccess("可用余额 ￥" + Utils.formatFTwo(wallet.money.floatValue()));
            }

            @Override
            public void onFail(String msg) {
                listener.onFail(msg);
            }
        });
    }

    /** The typed amount, 0 when it is no number. */
    public static float amount(EditText money) {
        try {
            // The text is trimmed, so " 12.5 " parses to 12.5. Empty text or "abc" throws and
            // yields 0.
            return Float.parseFloat(money.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The pay request of the user; the caller adds orderNo or rewardOrderNo. */
    public static RequestBean payBean(BaseActivity activity, int payType, String payPwd) {
        RequestBean bean = new RequestBean();
        bean.userId = activity.getBaseUserId();
        bean.payType = payType;
        bean.payPwd = payPwd;
        return bean;
    }

    /** Wallet pay (0) asks the pay password unless 免密支付 is on; weixin and alipay pay with none. */
    public static void pay(BaseActivity activity, int payType, Payer payer) {
        // Any type other than 0 goes straight to the payer with no password.
        if (payType != 0) {
            payer.pay(null);
            return;
        }
        // The 免密支付 flag comes from a new getUserInfo call on every wallet payment. The progress
        // dialog stays up until it answers.
        activity.showProgressDialog();
        new PersonInfoPresenter(activity).getUserInfo(new RequestListener<Result<LoginBean>>() {
            @Override
            public void onSuccess(Result<LoginBean> result) {
                activity.dismissProgressDialog();
                // Boolean.TRUE.equals treats a null flag as false, so a missing flag still asks
                // for the password.
                if (Boolean.TRUE.equals(result.getData().isNotPwdPay)) {
                    payer.pay(null);
                    return;
                }
                SettingPayPassDialog dialog = new SettingPayPassDialog(activity);
                // A stray touch cannot close the dialog. Its cancel() does nothing, so backing out
                // drops the payment without calling the payer.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.setOnFinishListener(new SettingPayPassDialog.OnFinishListener() {
                    @Override
                    public void finish(String password) {
                        payer.pay(password);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                // On failure the payer never runs.
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
