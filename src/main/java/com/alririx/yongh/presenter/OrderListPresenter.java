/*
 * Sends order-list, order-detail, delete, complaint and two return requests to the Wbm service,
 * each reporting asynchronously to a RequestListener. Every method serialises its RequestBean with
 * getRequestBody, passes the created call to addSubscription and routes the result through
 * isSuccess. Most methods forward the response data on success and the server description on a
 * rejected response. deleteOrder replaces the data with a fixed message. The two return methods
 * replace any transport error message with fixed text.
 */
package com.alririx.yongh.presenter;

import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.ApiCallback;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.base.mvp.SubscriberCallBack;
import com.alririx.yongh.bean.OrderBean;
import com.alririx.yongh.bean.OrderDetailBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.http.Wbm;

import java.util.List;

public class OrderListPresenter extends BasePresenter {

		public OrderListPresenter(BaseActivity context) {
			super(context);
		}
		public void selectOrderList(RequestBean body, final RequestListener<List<OrderBean>> listener) {
			addSubscription(wbm
					.create(Wbm.class)
					.selectOrderList(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<List<OrderBean>>>() {

				@Override
				public void onSuccess(Result<List<OrderBean>> result) {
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
	 * Returns a single OrderDetailBean rather than a list; a failed isSuccess check passes the
	 * server's description to onFail.
	 */
	public void selectUserOrderDetail(RequestBean body, final RequestListener<OrderDetailBean> listener) {
		addSubscription(wbm
				.create(Wbm.class)
				.selectUserOrderDetail(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<OrderDetailBean>>() {

			@Override
			public void onSuccess(Result<OrderDetailBean> result) {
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
	 * The response is typed as an OrderDetailBean result, but its data is never read. On success
	 * the listener gets a fixed confirmation string, so callers learn nothing from the payload.
	 */
	public void deleteOrder(RequestBean body, final RequestListener<String> listener) {
		addSubscription(wbm
				.create(Wbm.class)
				.deleteOreder(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<OrderDetailBean>>() {

			@Override
			public void onSuccess(Result<OrderDetailBean> result) {
				if (isSuccess(result)) {
					listener.onSuccess("删除成功");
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

	public void complaintSave(RequestBean body, final RequestListener<String> listener) {
		addSubscription(wbm
				.create(Wbm.class)
				.complaintSave(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<String>>() {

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
	/**
	 * On a transport failure the error number and message are both discarded and the listener
	 * receives a fixed failure text. Server-side rejections still pass through the response
	 * description.
	 */
	public void userBackOrder(RequestBean body, final RequestListener<Object> listener) {
		addSubscription(wbm
				.create(Wbm.class)
				.userBackOrder(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<Object>>() {

			@Override
			public void onSuccess(Result<Object> result) {
				if (isSuccess(result)) {
					listener.onSuccess(result.getData());
				}else {
					listener.onFail(result.getDesc());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				listener.onFail("退单失败");
			}
		}));
	}
	/**
	 * Mirrors userBackOrder against the userBackProduct endpoint, including the fixed failure text
	 * on transport errors, so callers see the same message whichever of the two calls fails.
	 */
	public void userBackProduct(RequestBean body, final RequestListener<Object> listener) {
		addSubscription(wbm
				.create(Wbm.class)
				.userBackProduct(getRequestBody(body)), new SubscriberCallBack<>(new ApiCallback<Result<Object>>() {

			@Override
			public void onSuccess(Result<Object> result) {
				if (isSuccess(result)) {
					listener.onSuccess(result.getData());
				}else {
					listener.onFail(result.getDesc());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				listener.onFail("退单失败");
			}
		}));
	}

}
