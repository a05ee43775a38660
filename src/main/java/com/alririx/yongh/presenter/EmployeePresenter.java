/*
 * Requests the employee-type list through selectEmployeeToUser, passing the caller's RequestBean
 * through getRequestBody and addSubscription. The list goes to onSuccess when isSuccess accepts
 * the result; otherwise the response description or the failure message goes to onFail.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.EmployeeTypeBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;

import java.util.List;

/**
 * Declares no constructor, so it is built with the implicit no-argument constructor and depends on
 * BasePresenter offering one.
 */
public class EmployeePresenter extends BasePresenter {


    /**
     * 查询类型
     * @param requestBean
     * @param listener
     */
    public void getEmployeeList(RequestBean requestBean, RequestListener<List<EmployeeTypeBean>> listener) {
        // The returned list is forwarded as received, with no empty-list substitution.
        addSubscription(wbm.create(Wbm.class).selectEmployeeToUser(getRequestBody(requestBean)), new SubscriberCallBack<>(new ApiCallback<Result<List<EmployeeTypeBean>>>() {
            @Override
            public void onSuccess(Result<List<EmployeeTypeBean>> result) {
                if (isSuccess(result)) {
                    //验证成功
                    listener.onSuccess(result.getData());

                } else {
                    //验证失败
                    listener.onFail(result.getDesc());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFail(msg);
            }
        }));
    }


}
