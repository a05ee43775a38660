/*
 * Wraps the profile and account requests of one screen: each request method packs its arguments
 * into a RequestBean, sends it through a service created from wbm, hands the call to
 * addSubscription and reports back through a RequestListener. Several methods fill in the userId
 * from XmlDb themselves, so callers pass only the changed fields. The avatar methods chain by
 * their types: updateHeadImage asks for the camera permission and opens the gallery picker with
 * request code 100, getFileUrl turns the returned Intent into a path, getBase64Image shrinks and
 * encodes that file, and upLoadFile sends the string. alertSexDialog and getSMSCode also change
 * the UI directly.
 */
package com.alririx.yongh.presenter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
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
import com.alririx.yongh.bean.IntroduceBean;
import com.alririx.yongh.bean.IntroduceDetail;
import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;
import com.alririx.yongh.utils.RxCountDown;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.utils.XmlDb;
import com.qiantai.base.utils.AlbumPath;
import com.qiantai.base.widget.ActionSheetDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class PersonInfoPresenter extends BasePresenter implements Serializable {

    public static int NICK = 1;
    public static int NAME = 2;


    /**
     * Option labels for the sex picker, male then female; alertSexDialog sends the picked label
     * itself as the sex value, so index 0 sends "男" and index 1 sends "女".
     */
    private String[] sexs = {"男", "女"};

    /**
     * Passes the activity to BasePresenter; the mContext used below for the permission request,
     * the gallery launch, drawables, toasts and XmlDb reads comes from there.
     */
    public PersonInfoPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Sends the caller's bean unchanged. A reply that passes isSuccess yields its data, any other
     * reply yields the server's description, and a transport failure yields the fixed "修改失败"
     * (update failed) text instead of msg, so the code and message are dropped.
     */
    public void updateLoginAccount(RequestBean requestBean, final RequestListener<String> requestListener){

        addSubscription(wbm.create(Wbm.class).updateLoginAccount(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<String>>(new ApiCallback<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> model) {
                        if (isSuccess(model)) {
                            requestListener.onSuccess(model.getData());
                        } else {
                            requestListener.onFail(model.getDesc());
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        requestListener.onFail("修改失败");
                    }

                }));
    }

    /**
     * Same shape as updateLoginAccount for the reset endpoint; a transport failure reports the
     * fixed "重置失败" (reset failed) text rather than the received msg.
     */
    public void resetPayPwd(RequestBean requestBean,final RequestListener<String> requestListener){
        addSubscription(wbm.create(Wbm.class).resetPayPwd(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<String>>(new ApiCallback<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> model) {
                        if (isSuccess(model)) {
                            requestListener.onSuccess(model.getData());
                        } else {
                            requestListener.onFail(model.getDesc());
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        requestListener.onFail("重置失败");
                    }

                }));
    }

    /**
     * Requests an SMS code for mobile with the given type. On success it turns btn into a 60-step
     * countdown, which stops when the screen ends.
     */
    public void getSMSCode(String mobile, String type, RequestListener<String> listener, Button btn) {

        // Only phone and type are set; unlike the profile calls, no userId is added to this
        // request.
        RequestBean requestBean = new RequestBean();
        requestBean.setPhone(mobile);
        requestBean.setType(type);

        addSubscription(wbm.create(Wbm.class).getSmsCode(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<String>>(new ApiCallback<Result<String>>() {

                    @Override
                    public void onSuccess(Result<String> stringResult) {

                        // The countdown starts only after the server answers with code "0"; a
                        // rejected request leaves the button as it was and reports the server's
                        // description.
                        if (stringResult.getCode().equals("0")) {

                            // Nested inside the success callback, so a timer is created only for
                            // an accepted request.
                            addSubscription(RxCountDown.countdown(60)
                                    .doOnSubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            //开始计时
                                            Logger.d("开始计时");
                                            // Disabling the button at subscribe time, before the
                                            // first tick, stops a second tap from sending another
                                            // request and starting a second timer.
                                            btn.setClickable(false);
                                            // upodate_mobile_smscode is the waiting look;
                                            // btn_theme_corners, set again in onCompleted, is the
                                            // normal look.
                                            btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.upodate_mobile_smscode));
                                        }
                                    })
                                    .subscribe(new Subscriber<Integer>() {
                                        @Override
                                        public void onCompleted() {
                                            //倒计时完成
                                            btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_theme_corners));
                                            // Background, clickability and the "获取验证码" (get code)
                                            // label are restored only here, on normal completion
                                            // of the countdown.
                                            btn.setClickable(true);
                                            btn.setText("获取验证码");
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Integer integer) {
                                            // Each tick replaces the label with the integer the
                                            // timer emits.
                                            btn.setText(String.valueOf(integer));
                                        }
                                    }));

                            // Called right after the timer is scheduled, so the caller hears of
                            // success at the start of the countdown, not its end.
                            listener.onSuccess(stringResult.getData());
                        } else {
                            listener.onFail(stringResult.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail("获取验证码失败");
                    }
                }));

    }

    /**
     * 修改头像
     */
    public void updateHeadImage(){
        // Only a granted CAMERA permission passes the filter; a denial ends the chain without
        // opening the picker. The subscriber ignores the emitted value, so the chosen image comes
        // back through the activity's onActivityResult with request code 100.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .filter(granted -> granted)
                .flatMap(
                        aBoolean -> choosePhoto())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    public Observable<String> choosePhoto() {
        // Observable.create is lazy: the picker opens each time this is subscribed, not when
        // choosePhoto is called. The empty string it emits only signals that the picker was
        // launched.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/");
                // Request code 100 is the value the hosting activity has to match to recognise the
                // picked image.
                mContext.startActivityForResult(intent, 100);
                subscriber.onNext("");
            }
        });
    }

    public String getFileUrl(Intent data) {
        // Resolves the content Uri inside the picker's result Intent to a file path through
        // AlbumPath; data must be non-null, since getData is called on it directly.
        return AlbumPath.getPath(mContext, data.getData());
    }

    //加密图片
    public String getBase64Image(String imagePath) {

       /**
         * 压缩加密图片
         */
        Bitmap bitmap = startPhotoZoom(imagePath);

        // startPhotoZoom has already overwritten the file at imagePath with the compressed
        // bitmap before this encoding step.
        return Utils.getBase64EncodeString(bitmap);
    }

    public void upLoadFile(String base64Image,final RequestListener<String> listener){

        final RequestBean bean = new RequestBean();
        // The userId is read from XmlDb with -1 given as the default, and the base64 avatar goes
        // in headPortrait; a transport failure passes msg through unchanged.
        bean.setUserId(XmlDb.getInt(mContext, "userId", -1));
        bean.setHeadPortrait(base64Image);

        addSubscription(wbm.create(Wbm.class).uploadHeadPortrait(getRequestBody(bean)),
                new SubscriberCallBack<Result<String>>(new ApiCallback<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        if ("0".equals(stringResult.getCode())) {
                            listener.onSuccess(stringResult.getData());
                        }else {
                            listener.onFail(stringResult.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));

    }

    /**
     * 压缩并保存图片
     */
    public Bitmap startPhotoZoom(String imagePath) {

        // Passes 300 and 300 to compressBitmap and saves to the same imagePath it read from, so a
        // caller that needs the untouched original must copy it first.
        Bitmap bitmap = Utils.compressBitmap(imagePath, 300, 300);

        Utils.saveBitmap(bitmap,imagePath);

        return bitmap;
    }

    /**
     * 更新用户信息
     * @param requestBean
     * @param listener
     */
    public void updateUserInfo(RequestBean requestBean, final RequestListener<Result<String>> listener){

        // Replaces any userId the caller set with the stored one (0 as the default), and does so
        // on the caller's own bean.
        requestBean.setUserId(XmlDb.getInt(mContext, "userId", 0));

        addSubscription(wbm.create(Wbm.class).updateUserInfo(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<String>>(new ApiCallback<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        // Success hands the whole Result to the listener, not just its data, as do
                        // the user-info and recommend calls below, so the caller can read the code
                        // and the description too.
                        if ("0".equals(result.getCode())) {
                            //修改成功
                            listener.onSuccess(result);
                        }else {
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
     * 获取用户信息
     * @param listener
     */
    public void getUserInfo(final RequestListener<Result<LoginBean>> listener){

        RequestBean requestBean = new RequestBean();
        // Builds its own request that holds only the stored userId, with 0 as the default.
        requestBean.setUserId(XmlDb.getInt(mContext, "userId", 0));

        addSubscription(wbm.create(Wbm.class).getUserInfo(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<LoginBean>>(new ApiCallback<Result<LoginBean>>() {
                    @Override
                    public void onSuccess(Result<LoginBean> result) {
                        if ("0".equals(result.getCode())) {
                            listener.onSuccess(result);
                        }else {
                            listener.onFail(result.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }

    public void userRecommendSave(RequestBean requestBean, final RequestListener<Result<Object>> listener){
        // Sends the caller's bean unchanged; no userId is added here, unlike
        // userRecommendStatistics and saveRecommendInfo.
        addSubscription(wbm.create(Wbm.class).userRecommendSave(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<Object>>(new ApiCallback<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        if ("0".equals(result.getCode())) {
                            listener.onSuccess(result);
                        }else {
                            listener.onFail(result.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }

    public void userRecommendStatistics(final RequestListener<Result<IntroduceDetail>> listener){

        RequestBean requestBean = new RequestBean();
        // Asks for the statistics of the stored user only; a code other than "0" is reported
        // through the description rather than as an error.
        requestBean.setUserId(XmlDb.getInt(mContext, "userId", 0));

        addSubscription(wbm.create(Wbm.class).userRecommendStatistics(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<IntroduceDetail>>(new ApiCallback<Result<IntroduceDetail>>() {
                    @Override
                    public void onSuccess(Result<IntroduceDetail> result) {
                        if ("0".equals(result.getCode())) {
                            listener.onSuccess(result);
                        }else {
                            listener.onFail(result.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }

    public void saveRecommendInfo(final RequestListener<Result<Object>> listener, String loginAccount){

        RequestBean requestBean = new RequestBean();
        // Pairs the stored userId with the given loginAccount in one request.
        requestBean.setUserId(XmlDb.getInt(mContext, "userId", 0));
        requestBean.setLoginAccount(loginAccount);

        addSubscription(wbm.create(Wbm.class).saveRecommendInfo(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<Object>>(new ApiCallback<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        if ("0".equals(result.getCode())) {
                            listener.onSuccess(result);
                        }else {
                            listener.onFail(result.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }

    public void userRecommendQueryList(RequestBean requestBean, final RequestListener<Result<List<IntroduceBean>>> listener){

        // Any paging or filter fields come from the caller's bean as given; the listener receives
        // the full Result wrapping the list.
        addSubscription(wbm.create(Wbm.class).userRecommendQueryList(getRequestBody(requestBean)),
                new SubscriberCallBack<Result<List<IntroduceBean>>>(new ApiCallback<Result<List<IntroduceBean>>>() {
                    @Override
                    public void onSuccess(Result<List<IntroduceBean>> result) {
                        if ("0".equals(result.getCode())) {
                            listener.onSuccess(result);
                        }else {
                            listener.onFail(result.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onFail(msg);
                    }
                }));
    }

    public void alertSexDialog(final RequestListener<Result<String>> listener){
        // Each tap builds a bean with only the chosen sex and routes it through updateUserInfo,
        // which adds the userId. For example, tapping the second item gives which 1 and sends "女".
        // The listener receives updateUserInfo's Result, not the label.
        new ActionSheetDialog(mContext).builder()
                .setTitle("请选择日期")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItems(sexs, ActionSheetDialog.SheetItemColor.GUANJIA,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                RequestBean requestBean = new RequestBean();
                                requestBean.setSex(sexs[which]);
                                updateUserInfo(requestBean, listener);
                            }
                        })
                .show();

    }

}
