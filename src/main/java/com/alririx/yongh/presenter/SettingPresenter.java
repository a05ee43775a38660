/*
 * Sends the message-switch setting for the stored user and tells the caller which state to show.
 * setMsgOff turns the boolean into the server's switch value, sends it, and shows a toast. It
 * answers through listener.onSuccess on every path: with msgOff when the reply has code "0", and
 * with the opposite value on a rejected reply or a failure.
 */
package com.alririx.yongh.presenter;

import com.blankj.utilcode.utils.ToastUtils;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;
import com.alririx.yongh.utils.XmlDb;

public class SettingPresenter extends BasePresenter {

    public SettingPresenter(BaseActivity mContext) {
        super(mContext);
    }


    /**
     * 请求关闭接受消息
     */
    public void setMsgOff(final boolean msgOff, final RequestListener<Boolean> listener) {
        RequestBean requestBean = new RequestBean();
        requestBean.setUserId(XmlDb.getInt(mContext, "userId", -1));
        // The mapping is inverted: msgOff true sends switch 0 and false sends 1, while the userId
        // falls back to -1 as the default.
        requestBean.setMsgSwitch(msgOff ? 0 : 1);

        addSubscription(wbm.create(Wbm.class).setMsgOff(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<String>>(new ApiCallback<Result<String>>() {

                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        if ("0".equals(stringResult.getCode())) {
                            ToastUtils.showShortToast(mContext, "操作成功");
                            listener.onSuccess(msgOff);
                        } else {
                            // Rejection and failure both call onSuccess with the opposite value,
                            // so a UI switch bound to it can flip back. For example, asking for
                            // off (true) and failing reports false.
                            listener.onSuccess(!msgOff);
                            ToastUtils.showShortToast(mContext, stringResult.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onSuccess(!msgOff);
                        ToastUtils.showShortToast(mContext, msg);
                    }
                }));
    }

}
