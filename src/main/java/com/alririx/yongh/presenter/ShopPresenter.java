/*
 * Supplies a shop list screen with server requests for shops, shop types, areas, commissions,
 * comments and recommendations. It also builds fixed sort and distance menus locally and runs a
 * Baidu location client. Each request method turns a RequestBean into a body with getRequestBody,
 * registers it with addSubscription, and forwards the outcome to a RequestListener: data on
 * success, a message on failure. The location client is the only state the class owns:
 * startLocation creates it once and starts it, and onUnsubscribe stops it when the presenter's
 * subscriptions are torn down.
 */
package com.alririx.yongh.presenter;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.CityBean;
import com.alririx.yongh.bean.CommentBean;
import com.alririx.yongh.bean.DistanceBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.ShopTypeBean;
import com.alririx.yongh.bean.SortBean;
import com.alririx.yongh.http.Wbm;

import java.util.ArrayList;
import java.util.List;

public class ShopPresenter extends BasePresenter {

    public ShopPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Builds ten ShopBean objects with the default constructor and sends no request, so every
     * entry holds only the bean's default field values.
     */
    public List<ShopBean> getDatas() {
        List<ShopBean> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            datas.add(new ShopBean());
        }
        return datas;
    }

    /**
     * 商户列表
     * @param requestBean
     * @param listener
     */
    public void getShopList(RequestBean requestBean , RequestListener<List<ShopBean>> listener) {
        addSubscription(wbm.create(Wbm.class).searchShop(getRequestBody(requestBean)),
                new SubscriberCallBack<>(new ApiCallback<Result<List<ShopBean>>>() {
                    @Override
                    public void onSuccess(Result<List<ShopBean>> model) {
                        // isSuccess from BasePresenter decides success; when it rejects the
                        // result, the server's desc goes to onFail instead of the data.
                        if (isSuccess(model)) {//成功
                            listener.onSuccess(model.getData());
                        } else {
                            listener.onFail(model.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Transport failures keep only msg; the numeric code is not passed on.
                        listener.onFail(msg);
                    }
                }));
    }

    /**
     * 推荐商户
     */
    public void recshop( RequestListener<String> listener,RequestBean requestBean) {
        addSubscription(wbm.create(Wbm.class).recShop(getRequestBody(requestBean)),
                new SubscriberCallBack<>(new ApiCallback<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> userResult) {
                        // Unlike the other requests, success here is decided by comparing the
                        // result code with the string "0" directly rather than through isSuccess,
                        // so a change to isSuccess does not affect this method.
                        if ("0".equals(userResult.getCode())) {//成功
                            listener.onSuccess(userResult.getData());
                        } else {
                            listener.onFail(userResult.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }

    /**
     * Created lazily by startLocation and kept for the presenter's lifetime; it stays null until
     * the first call.
     */
    private LocationClient mLocClient;

    public void startLocation(BDLocationListener
                                      listener) {
        // The listener and options are applied only on the first call. Later calls skip this
        // block, so a different listener passed then is never registered and the client restarts
        // with the first one.
        if (mLocClient == null) {
            mLocClient = new LocationClient(mContext);
            mLocClient.registerLocationListener( listener );
            //设置定位条件
            LocationClientOption option = new LocationClientOption();
            //是否打开GPS
            option.setOpenGps(true);
            //设置坐标类型
            //可选，默认gcj02，设置返回的定位结果坐标系
            option.setCoorType("bd09ll");
            //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
            option.setScanSpan(3000);
            // The options must be set on the client before start. The 3000 ms scan span makes the
            // client keep reporting a fix about every three seconds until stop is called, rather
            // than locating once.
            mLocClient.setLocOption(option);
        }
        // start runs on every call, including repeat calls on a client that already exists.
        mLocClient.start();
    }

    @Override
    public void onUnsubscribe() {
        // Superclass cleanup runs first, then the location client is stopped. The field is not
        // cleared, so a later startLocation reuses the same client and listener without
        // registering again.
        super.onUnsubscribe();
        // A started location client ends with the screen.
        if (mLocClient != null)
            mLocClient.stop();
    }

    public void getShopType(RequestListener<List<ShopTypeBean>> listListener) {
        // Shop types need no parameters, so an empty RequestBean is sent.
        addSubscription(wbm.create(Wbm.class).getShopType(getRequestBody(new RequestBean())), new SubscriberCallBack<>(new ApiCallback<Result<List<ShopTypeBean>>>() {
            @Override
            public void onSuccess(Result<List<ShopTypeBean>> model) {
                if (isSuccess(model)) {//成功
                    listListener.onSuccess(model.getData());
                }else{
                    listListener.onFail(model.getDesc());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                listListener.onFail(msg);
            }
        }));
    }

    /**
     * Returns five options in a fixed display order: rating low and high, average spend low and
     * high, then nearest distance. selectedSort groups them by field, 2 for rating, 3 for spend
     * and 1 for distance, and sortType gives the direction; distance has only an ascending entry.
     * Each call builds a new list and new objects, so callers may change them without affecting
     * later calls.
     */
    public List<SortBean> getSortData() {
        List<SortBean> rData = new ArrayList<>();
        SortBean bean1 = new SortBean();
        bean1.name = "评分最低";
        bean1.selectedSort = 2;
        bean1.sortType = "asc";
        rData.add(bean1);

        SortBean bean2 = new SortBean();
        bean2.name = "评分最高";
        bean2.selectedSort = 2;
        bean2.sortType = "desc";
        rData.add(bean2);

        SortBean bean7= new SortBean();
        bean7.name = "人均最低";
        bean7.selectedSort = 3;
        bean7.sortType = "asc";
        rData.add(bean7);

        SortBean bean8= new SortBean();
        bean8.name = "人均最高";
        bean8.selectedSort = 3;
        bean8.sortType = "desc";
        rData.add(bean8);


        SortBean bean15= new SortBean();
        bean15.name = "距离最近";
        bean15.selectedSort = 1;
        bean15.sortType = "asc";
        rData.add(bean15);

        return rData;
    }

    /**
     * Appends five radius choices to the caller's list without clearing it, so calling twice on
     * the same list yields ten entries. Judging by the labels, distance is in kilometres: the
     * 500-metre entry maps to 0.5f and the one-kilometre entry to 1.0f, while 0f stands for the
     * whole-city choice.
     */
    public void getDistance(ArrayList<DistanceBean> mData) {
        DistanceBean mMyItem = new DistanceBean();
        mMyItem.name = "全城";
        mMyItem.distance = 0f;
        mData.add(mMyItem);

        DistanceBean mMyItem2 = new DistanceBean();
        mMyItem2.name = "500米";
        mMyItem2.distance = 0.5f;
        mData.add(mMyItem2);

        DistanceBean mMyItem3 = new DistanceBean();
        mMyItem3.name = "1公里";
        mMyItem3.distance = 1.0f;
        mData.add(mMyItem3);

        DistanceBean mMyItem4 = new DistanceBean();
        mMyItem4.name = "3公里";
        mMyItem4.distance = 3.0f;
        mData.add(mMyItem4);

        DistanceBean mMyItem5 = new DistanceBean();
        mMyItem5.name = "5公里";
        mMyItem5.distance = 5.0f;
        mData.add(mMyItem5);
    }

    /**
     * 根据城市查询区域
     * @param bean
     * @param listener
     */
    public void getAreaByCityName(RequestBean bean, RequestListener<CityBean> listener) {
        // The city name travels inside bean, and the whole CityBean returned by the server is
        // handed on.
        addSubscription(wbm.create(Wbm.class).selectAreaByName(getRequestBody(bean)),
                new SubscriberCallBack<>(new ApiCallback<Result<CityBean>>() {
                    @Override
                    public void onSuccess(Result<CityBean> model) {
                        if (isSuccess(model)) {//成功
                            listener.onSuccess(model.getData());
                        } else {
                            listener.onFail(model.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }

    /**
     * 佣金列表
     * @param bean
     * @param listener
     */
    public void getCommissionList(RequestBean bean, RequestListener<CommissionBean> listener) {
        // Commission data comes back as a single CommissionBean, not a list.
        addSubscription(wbm.create(Wbm.class).commissionList(getRequestBody(bean)),
                new SubscriberCallBack<>(new ApiCallback<Result<CommissionBean>>() {
                    @Override
                    public void onSuccess(Result<CommissionBean> model) {
                        if (isSuccess(model)) {//成功
                            listener.onSuccess(model.getData());
                        } else {
                            listener.onFail(model.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }

    /**
     * 商户评论列表
     * @param bean
     * @param listener
     */
    public void selectShopComment(RequestBean bean, RequestListener<List<CommentBean>> listener) {
        // Comments arrive as a list; whatever data the server returns, including null, is
        // forwarded unchanged.
        addSubscription(wbm.create(Wbm.class).selectShopComment(getRequestBody(bean)),
                new SubscriberCallBack<>(new ApiCallback<Result<List<CommentBean>>>() {
                    @Override
                    public void onSuccess(Result<List<CommentBean>> model) {
                        if (isSuccess(model)) {//成功
                            listener.onSuccess(model.getData());
                        } else {
                            listener.onFail(model.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }

    /**
     * 检测是否推荐过
     * @param bean
     * @param listener
     */
    public void userRecommendCheck(RequestBean bean, RequestListener<Boolean> listener) {
        // data is a Boolean telling whether a recommendation already exists; a rejected response
        // reaches onFail, not onSuccess with false.
        addSubscription(wbm.create(Wbm.class).userRecommendCheck(getRequestBody(bean)),
                new SubscriberCallBack<>(new ApiCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> model) {
                        if (isSuccess(model)) {//成功
                            listener.onSuccess(model.getData());
                        } else {
                            listener.onFail(model.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }
}
