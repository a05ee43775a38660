/*
 * Combines order network calls with local helpers that need no request. Placing an order, creating
 * a fast-pay order, paying and listing dinner tables each send a serialised body through
 * addSubscription. They report via a RequestListener, forwarding data when isSuccess passes and
 * the description otherwise. The other methods build a list of 101 labels, two start/end date-time
 * strings 30 or 60 days apart, and a discount amount.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.DinnerTableBean;
import com.alririx.yongh.bean.FastOrderBean;
import com.alririx.yongh.bean.PlaceOrderBean;
import com.alririx.yongh.bean.PlaceOrderResult;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;
import com.alririx.yongh.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderPresenter extends BasePresenter {

    public OrderPresenter(BaseActivity context) {
        super(context);
    }


	/**
	 * Unlike the other calls here, the body is a PlaceOrderBean rather than a RequestBean, and the
	 * Wbm method invoked is createOrder.
	 */
	public void placeOrder(PlaceOrderBean body, final RequestListener<PlaceOrderResult> listener) {
		addSubscription(wbm
				.create(Wbm.class)
				.createOrder(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<PlaceOrderResult>>() {

			@Override
			public void onSuccess(Result<PlaceOrderResult> result) {
				if (isSuccess(result)) {
					listener.onSuccess(result.getData());
				}else {
					listener.onFail(result.getDesc());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				listener.onFail(strMsg);
			}
		}));
    }

    public void createFastOrder(RequestBean body, final RequestListener<FastOrderBean> listener) {
        addSubscription(wbm
                .create(Wbm.class)
                .createFastPayOrder(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<FastOrderBean>>() {

            @Override
            public void onSuccess(Result<FastOrderBean> result) {
                if (isSuccess(result)) {
                    listener.onSuccess(result.getData());
                }else {
                    listener.onFail(result.getDesc());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                listener.onFail(strMsg);
            }
        }));
    }

	public void orderPay(RequestBean body, final RequestListener<String> listener) {
		addSubscription(wbm
				.create(Wbm.class)
				.orderPay(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {

			@Override
			public void onSuccess(Result<String> result) {
				if (isSuccess(result)) {
					listener.onSuccess(result.getData());
				}else {
					listener.onFail(result.getDesc());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				listener.onFail(strMsg);
			}
		}));
	}

	public void dinnertableList(RequestBean body, final RequestListener<List<DinnerTableBean>> listener) {
		addSubscription(wbm
				.create(Wbm.class)
				.dinnertableList(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<List<DinnerTableBean>>>() {

			@Override
			public void onSuccess(Result<List<DinnerTableBean>> result) {
				if (isSuccess(result)) {
					listener.onSuccess(result.getData());
				}else {
					listener.onFail(result.getDesc());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				listener.onFail(strMsg);
			}
		}));
	}

    /**
     * Index 0 holds a fixed label and indices 1 to 100 hold the numbers 1 to 100 with a suffix.
     * Index i therefore matches a count of i for every i above 0, and the list has 101 entries.
     */
    public List<String> getPeoples(){
        List<String> strings = new ArrayList<>();
        strings.add("拼单");
        for (int i = 1; i < 101; i++) {
            strings.add(i+"位");
        }
        return strings;
    }

    public String[] getDate(){
        String[] dates = new String[2];
        Calendar instance = Calendar.getInstance();
        String start = Utils.format(instance.getTime(), "yyyy-MM-dd HH:mm");
        // Calendar.getInstance returns a lenient calendar, so adding 30 to the day of the month
        // rolls into the following month. The 15th of January becomes day 45, which normalises to
        // the 14th of February, while the hour and minute stay unchanged.
        instance.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH) + 30);
        String end = Utils.format(instance.getTime(), "yyyy-MM-dd HH:mm");
        dates[0] = start;
        dates[1] = end;
        return dates;
    }
    public String[] getReserveDate(){
        String[] dates = new String[2];
        Calendar instance = Calendar.getInstance();
        String start = Utils.format(instance.getTime(), "yyyy-MM-dd HH:mm");
        // Same rollover as getDate but 60 days ahead; from 20 March the day becomes 80, which
        // normalises to 19 May.
        instance.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH) + 60);
        String end = Utils.format(instance.getTime(), "yyyy-MM-dd HH:mm");
        dates[0] = start;
        dates[1] = end;
        return dates;
    }

	/**
	 * Returns the amount taken off, not the price to pay, with the rate on a ten-point scale. A
	 * rate of 8 on 50 gives (10-8)*50/10 = 10, a rate of 10 gives 0, and a rate of 0 returns the
	 * full amount.
	 */
	public float getDiscountMoney(float discountRate,float money){
		return ((10-discountRate)*money)/10;
	}
}
