/*
 * Handles SMS-code login. getSMSCode asks the server to send a code; once the response code is
 * "0", it starts a countdown of 60 that locks the given button until it completes. login then
 * sends the phone number and code and hands the returned LoginBean to the listener. The countdown
 * is registered with addSubscription in the same way as the network calls.
 */
package com.alririx.yongh.presenter;

import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.orhanobut.logger.Logger;
import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;
import com.alririx.yongh.utils.RxCountDown;

import rx.Subscriber;

/**
 * function:登陆相关
 */
public class LoginPresenter extends BasePresenter {


    public LoginPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * 登陆
     *
     * @param phone    手机号
     * @param smsCode  验证码
     * @param listener 回调对象
     */
    public void login(String phone, String smsCode, RequestListener<LoginBean> listener) {
        // Only the account and SMS code are set; the phone number is sent as the login account.
        RequestBean requestBean = new RequestBean();
        requestBean.setLoginAccount(phone);
        requestBean.setSmsCode(smsCode);
        addSubscription(wbm.create(Wbm.class).toLogin(getRequestBody(requestBean)), new SubscriberCallBack<>(new ApiCallback<Result<LoginBean>>() {
            @Override
            public void onSuccess(Result<LoginBean> result) {

                if (result.getCode().equals("0")) {
                    listener.onSuccess(result.getData());
                } else {
                    listener.onFail(result.getDesc());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The transport error message is replaced with a constant login-failed text, so
                // callers do not see the underlying cause here.
                listener.onFail("登录失败");
            }
        }));
    }

    /**
     * 获取验证码
     *
     * @param phone    手机号码
     * @param type     类型
     * @param listener 回调对象
     */
    public void getSMSCode(String phone, String type, RequestListener<String> listener, Button button) {
        RequestBean requestBean = new RequestBean();
        requestBean.setPhone(phone);
        requestBean.setType(type);
        addSubscription(wbm.create(Wbm.class).getSmsCode(getRequestBody(requestBean)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {

                if (result.getCode().equals("0")) {

                    // The countdown starts only after the server accepts the request, so a
                    // rejected request leaves the button usable. doOnSubscribe disables clicks and
                    // swaps the background before the first value arrives.
                    addSubscription(RxCountDown.countdown(60).doOnSubscribe(() -> {//倒计时开始
                        Logger.d("开始计时");
                        button.setClickable(false);
                        button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.login_get_smscode));
                    }).subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {//倒计时结束
                            // Restores the normal background, re-enables clicks and resets the
                            // label, undoing what doOnSubscribe changed.
                            button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.login_smscode));
                            button.setClickable(true);
                            button.setText("获取验证码");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer i) {//倒计时以每秒一次的方式执行
                            // Each emitted integer replaces the button label, so the button shows
                            // the current count.
                            button.setText(String.valueOf(i));
                        }
                    }));

                    // The listener is told of success right after the countdown is subscribed,
                    // without waiting for it to finish.
                    listener.onSuccess(result.getData());
                } else {
                    listener.onFail(result.getDesc());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // As in login, a constant message replaces the failure text.
                listener.onFail("获取验证码失败");
            }
        }));
    }

}
