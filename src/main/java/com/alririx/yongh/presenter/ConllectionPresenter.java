/*
 * Queries a user's collected products and collected shops. Both methods send a caller-built
 * RequestBean through getRequestBody to the matching Wbm call registered with addSubscription. The
 * inherited isSuccess check then chooses between the listener's onSuccess and onFail. A failed
 * call passes its message to onFail.
 */
package com.alririx.yongh.presenter;

import com.baidu.location.LocationClient;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.ConllectionShopBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.http.Wbm;

import java.util.ArrayList;
import java.util.List;

public class ConllectionPresenter extends BasePresenter {

    private LocationClient mLocClient;

    public ConllectionPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Fetches collected products; the query content is whatever the caller put in requestBean.
     */
    public void getSelectCollectProduct(RequestBean requestBean, RequestListener<List<ConllectionShopBean>> listener) {

        addSubscription(wbm.create(Wbm.class).selectCollectProduct(getRequestBody(requestBean)),
                new SubscriberCallBack<>(new ApiCallback<Result<List<ConllectionShopBean>>>() {
                    @Override
                    public void onSuccess(Result<List<ConllectionShopBean>> result) {

                        // On success, null data is replaced with a new empty ArrayList, so product
                        // listeners get a list they can iterate without a null check on this path.
                        if (isSuccess(result)) {
                            //验证成功
                            listener.onSuccess(result.getData() == null ? new ArrayList<>() : result.getData());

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

    /**
     * 查询收藏商家
     *
     * @param requestBean
     * @param listener
     */
    public void getSelectCollectShop(RequestBean requestBean, RequestListener<List<ShopBean>> listener) {

        addSubscription(wbm.create(Wbm.class).selectCollectShop(getRequestBody(requestBean)),
                new SubscriberCallBack<>(new ApiCallback<Result<List<ShopBean>>>() {
                    @Override
                    public void onSuccess(Result<List<ShopBean>> result) {
                        // Unlike the product query, the data is passed on unchanged, with no
                        // empty-list substitution.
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
