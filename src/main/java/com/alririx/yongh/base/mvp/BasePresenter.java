package com.alririx.yongh.base.mvp;

import com.alririx.yongh.App;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every presenter: the Retrofit client on the server address setting, the request body as
 * JSON, and the subscriptions that deliver answers on the main thread until the screen ends.
 */
public class BasePresenter {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public BaseActivity mContext;
    protected Retrofit wbm = new Retrofit.Builder()
            .baseUrl(App.getServerUrl())
            .client(CLIENT)
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private CompositeSubscription compositeSubscription;

    public BasePresenter() {
    }

    public BasePresenter(BaseActivity mContext) {
        this.mContext = mContext;
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /** Keeps a subscription made on the main thread, such as a countdown, until the screen ends. */
    public void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public void onUnsubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    public RequestBody getRequestBody(Object bean) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(bean));
    }

    public boolean isSuccess(Result result) {
        return result != null && "0".equals(result.getCode());
    }
}
