/*
 * Declares the backend calls for Retrofit's RxJava adapter. Each method POSTs to the relative path
 * in its annotation, resolved against the client's base URL, and returns an Observable that sends
 * the request only when subscribed. Subscribing twice sends it twice. Gson decodes the reply into
 * Result, where code "0" is what BasePresenter.isSuccess treats as success, and data takes the
 * type in the method's signature. An HTTP status outside 2xx arrives as onError with an
 * HttpException instead of a Result. Through BasePresenter.addSubscription the call runs on the IO
 * scheduler and delivers on the main thread.
 */
package com.alririx.yongh.http;

import com.alririx.yongh.base.Result;
import com.alririx.yongh.bean.AddressBean;
import com.alririx.yongh.bean.CityBean;
import com.alririx.yongh.bean.CityTempBean;
import com.alririx.yongh.bean.CommentBean;
import com.alririx.yongh.bean.CommentBeforeBean;
import com.alririx.yongh.bean.ConllectionShopBean;
import com.alririx.yongh.bean.DinnerTableBean;
import com.alririx.yongh.bean.EmpCommentBean;
import com.alririx.yongh.bean.EmployeeTypeBean;
import com.alririx.yongh.bean.FastOrderBean;
import com.alririx.yongh.bean.IntroduceBean;
import com.alririx.yongh.bean.IntroduceDetail;
import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.bean.MsgBean;
import com.alririx.yongh.bean.OrderBean;
import com.alririx.yongh.bean.OrderDetailBean;
import com.alririx.yongh.bean.PlaceOrderResult;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RechargeOrderBean;
import com.alririx.yongh.bean.RewardBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.ShopDetailBean;
import com.alririx.yongh.bean.ShopTypeBean;
import com.alririx.yongh.bean.UserWalletBean;
import com.alririx.yongh.bean.UserWalletDetailBean;
import com.alririx.yongh.presenter.CommissionBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 后台接口: 每个方法 POST 到同名的相对路径, 请求体是 JSON
 */
public interface Wbm {
    /**
     * The path comes from the annotation string, not the method name. Renaming a method leaves the
     * request unchanged, while editing the string changes the endpoint.
     */
    @POST("addCollection")
    Observable<Result<String>> addCollection(@Body RequestBody body);

    /**
     * Result<Object> leaves data untyped. Gson turns a JSON object into a LinkedTreeMap, an array
     * into an ArrayList and a number into a Double, or leaves null. Callers can rely only on code
     * and desc.
     */
    @POST("addOrClean")
    Observable<Result<Object>> addOrClean(@Body RequestBody body);

    /**
     * This is the only call without a parameter. Retrofit still sends a POST with an empty body,
     * and the reply carries the hot and per-province city lists.
     */
    @POST("cityList")
    Observable<Result<CityTempBean>> cityList();

    /**
     * CommissionBean is imported from the presenter package, unlike every other data type here.
     */
    @POST("commissionList")
    Observable<Result<CommissionBean>> commissionList(@Body RequestBody body);

    @POST("complaintSave")
    Observable<Result<String>> complaintSave(@Body RequestBody body);

    @POST("createFastPayOrder")
    Observable<Result<FastOrderBean>> createFastPayOrder(@Body RequestBody body);

    @POST("createOrder")
    Observable<Result<PlaceOrderResult>> createOrder(@Body RequestBody body);

    @POST("deleteAddress")
    Observable<Result<String>> deleteAddress(@Body RequestBody body);

    @POST("deleteBill")
    Observable<Result<String>> deleteBill(@Body RequestBody body);

    @POST("deleteMsg")
    Observable<Result<String>> deleteMsg(@Body RequestBody body);

    /**
     * deleteAddress, deleteBill and deleteMsg return String data, but this reply's data decodes as
     * OrderDetailBean.
     */
    @POST("deleteOreder")
    Observable<Result<OrderDetailBean>> deleteOreder(@Body RequestBody body);

    @POST("dinnertableList")
    Observable<Result<List<DinnerTableBean>>> dinnertableList(@Body RequestBody body);

    @POST("getAddressInfo")
    Observable<Result<AddressBean>> getAddressInfo(@Body RequestBody body);

    /**
     * Declared as ArrayList, while the other list calls use List. Gson fills both with an
     * ArrayList, so the difference only changes the type callers see.
     */
    @POST("getAddressList")
    Observable<Result<ArrayList<AddressBean>>> getAddressList(@Body RequestBody body);

    @POST("getMsgList")
    Observable<Result<List<MsgBean>>> getMsgList(@Body RequestBody body);

    @POST("getProductDetail")
    Observable<Result<ProductBean>> getProductDetail(@Body RequestBody body);

    @POST("getShopType")
    Observable<Result<List<ShopTypeBean>>> getShopType(@Body RequestBody body);

    @POST("getSimpleShopInfo")
    Observable<Result<ShopBean>> getSimpleShopInfo(@Body RequestBody body);

    @POST("getSmsCode")
    Observable<Result<String>> getSmsCode(@Body RequestBody body);

    /**
     * Decodes into the same LoginBean as toLogin, so a change to that bean affects both replies.
     */
    @POST("getUserInfo")
    Observable<Result<LoginBean>> getUserInfo(@Body RequestBody body);

    @POST("modifyAddress")
    Observable<Result<String>> modifyAddress(@Body RequestBody body);

    @POST("orderCommentSave")
    Observable<Result<String>> orderCommentSave(@Body RequestBody body);

    @POST("orderPay")
    Observable<Result<String>> orderPay(@Body RequestBody body);

    @POST("productCommentAdd")
    Observable<Result<String>> productCommentAdd(@Body RequestBody body);

    @POST("recShop")
    Observable<Result<String>> recShop(@Body RequestBody body);

    @POST("rechargeCreateOrder")
    Observable<Result<RechargeOrderBean>> rechargeCreateOrder(@Body RequestBody body);

    @POST("resetPayPwd")
    Observable<Result<String>> resetPayPwd(@Body RequestBody body);

    @POST("rewardCreateOrder")
    Observable<Result<RewardBean>> rewardCreateOrder(@Body RequestBody body);

    @POST("rewardPayOrder")
    Observable<Result<String>> rewardPayOrder(@Body RequestBody body);

    @POST("saveAddress")
    Observable<Result<String>> saveAddress(@Body RequestBody body);

    /**
     * Like addOrClean, data is untyped here, as it also is for userBackOrder, userBackProduct and
     * userRecommendSave.
     */
    @POST("saveRecommendInfo")
    Observable<Result<Object>> saveRecommendInfo(@Body RequestBody body);

    @POST("searchShop")
    Observable<Result<List<ShopBean>>> searchShop(@Body RequestBody body);

    /**
     * Returns a single CityBean, whereas cityList returns CityBean lists inside CityTempBean.
     */
    @POST("selectAreaByName")
    Observable<Result<CityBean>> selectAreaByName(@Body RequestBody body);

    @POST("selectCollectProduct")
    Observable<Result<List<ConllectionShopBean>>> selectCollectProduct(@Body RequestBody body);

    @POST("selectCollectShop")
    Observable<Result<List<ShopBean>>> selectCollectShop(@Body RequestBody body);

    @POST("selectCommentBeforeInfo")
    Observable<Result<CommentBeforeBean>> selectCommentBeforeInfo(@Body RequestBody body);

    @POST("selectEmpCommentList")
    Observable<Result<List<EmpCommentBean>>> selectEmpCommentList(@Body RequestBody body);

    @POST("selectEmployeeToUser")
    Observable<Result<List<EmployeeTypeBean>>> selectEmployeeToUser(@Body RequestBody body);

    @POST("selectOrderList")
    Observable<Result<List<OrderBean>>> selectOrderList(@Body RequestBody body);

    @POST("selectProductCommentList")
    Observable<Result<List<CommentBean>>> selectProductCommentList(@Body RequestBody body);

    @POST("selectShopComment")
    Observable<Result<List<CommentBean>>> selectShopComment(@Body RequestBody body);

    @POST("selectUserOrderDetail")
    Observable<Result<OrderDetailBean>> selectUserOrderDetail(@Body RequestBody body);

    @POST("setMsgOff")
    Observable<Result<String>> setMsgOff(@Body RequestBody body);

    @POST("shopDetail")
    Observable<Result<ShopDetailBean>> shopDetail(@Body RequestBody body);

    @POST("toLogin")
    Observable<Result<LoginBean>> toLogin(@Body RequestBody body);

    @POST("updateLoginAccount")
    Observable<Result<String>> updateLoginAccount(@Body RequestBody body);

    @POST("updateMsg")
    Observable<Result<String>> updateMsg(@Body RequestBody body);

    @POST("updateUserInfo")
    Observable<Result<String>> updateUserInfo(@Body RequestBody body);

    @POST("uploadHeadPortrait")
    Observable<Result<String>> uploadHeadPortrait(@Body RequestBody body);

    @POST("userBackOrder")
    Observable<Result<Object>> userBackOrder(@Body RequestBody body);

    @POST("userBackProduct")
    Observable<Result<Object>> userBackProduct(@Body RequestBody body);

    /**
     * data is a boxed Boolean. When the reply omits it, Gson leaves null, and unboxing that into a
     * boolean throws NullPointerException, so check for null first.
     */
    @POST("userRecommendCheck")
    Observable<Result<Boolean>> userRecommendCheck(@Body RequestBody body);

    @POST("userRecommendQueryList")
    Observable<Result<List<IntroduceBean>>> userRecommendQueryList(@Body RequestBody body);

    @POST("userRecommendSave")
    Observable<Result<Object>> userRecommendSave(@Body RequestBody body);

    @POST("userRecommendStatistics")
    Observable<Result<IntroduceDetail>> userRecommendStatistics(@Body RequestBody body);

    @POST("walletBillDetail")
    Observable<Result<UserWalletDetailBean>> walletBillDetail(@Body RequestBody body);

    @POST("walletBillList")
    Observable<Result<UserWalletBean>> walletBillList(@Body RequestBody body);

    @POST("withdrawApply")
    Observable<Result<String>> withdrawApply(@Body RequestBody body);
}
