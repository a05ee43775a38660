/*
 * Shows the signed-in user's orders in a pull-to-refresh, load-more list of ten orders per page,
 * fetched through OrderListPresenter.selectOrderList. getData builds the request from currentPage
 * and pageSize and either replaces or appends to orderBeanList, the list the adapter renders, so
 * every change to it is followed by notifyDataSetChanged. currentPage is shared by refresh,
 * load-more and the callbacks: refresh resets it to 1, load-more advances it, and a failed
 * load-more steps it back. The list reloads on every onResume, after a successful delete, and when
 * the detail screen returns RESULT_OK.
 */
package com.alririx.yongh.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.OrderBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.OrderListPresenter;
import com.qiantai.base.widget.AlertDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListActivity extends MvpActivity<OrderListPresenter> {
    @BindView(R.id.x_recycerview)
    XRecyclerView xRecycerview;

    private CommonAdapter<OrderBean> adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, which keeps the adapter pointing at it.
     */
    List<OrderBean> orderBeanList;

    /**
     * Page number sent with the next request, starting at 1. pageSize is also used to decide when
     * the end of the list has been reached.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    @Override
    protected int setRootView() {
        return R.layout.activity_order_list;
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    protected void initData() {
        orderBeanList = new ArrayList<>();
        adapter = new CommonAdapter<OrderBean>(mContext, R.layout.item_order_list, orderBeanList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, OrderBean bean, int position) {
                Glide.with(mContext)
                        .load(App.getServerUrl() + bean.shopLogo)
                        .into((ImageView) holder.getView(R.id.shop_image));

                holder.setText(R.id.shop_name, bean.shopName);
                holder.setText(R.id.price, "消费 ￥" + bean.money);
                holder.setText(R.id.time, bean.createTime);
                holder.setText(R.id.order_status, bean.orderState);

                // The review label is shown by default and hidden only for in-progress orders and
                // for the pending-acceptance case below. The branches are tested in order, so an
                // unpaid order stays red whatever its consumePattern.
                holder.setText(R.id.evaluate_des, bean.isComment ? "已评价" : "未评价");
                holder.setVisible(R.id.evaluate_des, true);
                if ("未支付".equals(bean.orderState)) {
                    holder.setTextColorRes(R.id.order_status, R.color.red);
                } else if ("进行中".equals(bean.orderState)) {
                    holder.setTextColorRes(R.id.order_status, R.color.btn_bg);
                    holder.setVisible(R.id.evaluate_des, false);
                } else if ((bean.consumePattern.equals("预约") || bean.consumePattern.equals("外卖") || bean.consumePattern.equals("打包")) && "已支付".equals(bean.orderState)) {
                    holder.setTextColorRes(R.id.order_status, R.color.btn_bg);
                    holder.setVisible(R.id.evaluate_des, false);
                    holder.setText(R.id.order_status, "待接单");
                } else {
                    holder.setTextColorRes(R.id.order_status, R.color.black);
                }
            }
        };

        xRecycerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        xRecycerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The click position is one higher than the index in orderBeanList, so the row
                // reported as position 1 reads element 0.
                intent.putExtra("orderId", orderBeanList.get(position-1).orderId);
                intent.setClass(mContext, OrderDetailActivity.class);
                // Started for a result so that onActivityResult can reload the list when the
                // detail screen answers with RESULT_OK for DETAIL_REQUEST_CODE.
                startActivityForResult(intent, DETAIL_REQUEST_CODE);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A long press asks for confirmation, then deletes by orderId and, on success,
                // reloads from page 1 with the progress dialog shown. Returning true consumes the
                // long press.
                new AlertDialog(mContext).builder().setCancelable(false).setTitle("温馨提示").setMsg("确定要删除该订单吗?")
                        .setCancelable(true).setPositiveButton("确定", v -> {
                    RequestBean requestBean = new RequestBean();
                    requestBean.orderId = orderBeanList.get(position-1).orderId;
                    showProgressDialog();
                    mvpPresenter.deleteOrder(requestBean, new RequestListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            getData(true,true);
                            showToast("删除成功");
                        }

                        @Override
                        public void onFail(String s) {
                            dismissProgressDialog();
                            showToast(s);
                        }
                    });
                }).setNegativeButton("取消", null).show();
                return true;
            }
        });

        xRecycerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh passes isRefresh, so the result replaces the list instead of being
                // appended to it.
                currentPage = 1;
                getData(false, true);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and if that page fails, onFail steps it
                // back so the next load-more asks for the same page again. For example, from page
                // 2 a load-more requests page 3, and a failure returns currentPage to 2.
                currentPage++;
                getData(false, false);
            }
        });

    }

    private final int DETAIL_REQUEST_CODE = 100;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 with the progress dialog each time the screen comes back to the
        // front, including the first display.
        getData(true, true);
    }

    final void getData(boolean isShowProgressDialog, boolean isRefresh) {
        if (isShowProgressDialog)
            showProgressDialog();

        // a refresh always reloads from the first page
        if (isRefresh)
            currentPage = 1;

        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        requestBean.page = currentPage;
        requestBean.pagesize = pageSize;
        mvpPresenter.selectOrderList(requestBean, new RequestListener<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orderBeans) {
                // On refresh the old rows are dropped before the new ones are added. On load-more
                // the new page is appended after the existing rows.
                if (isRefresh) {
                    orderBeanList.clear();
                }
                orderBeanList.addAll(orderBeans);
                adapter.notifyDataSetChanged();

                dismissProgressDialog();
                // Both stop calls run whichever gesture started the request, so neither the header
                // nor the footer is left in its loading state after a success or a failure.
                xRecycerview.refreshComplete();
                xRecycerview.loadMoreComplete();

                // A short page marks the end of the list. With pageSize 10, a response of 7 orders
                // stops further load-more, while exactly 10 still allows another request.
                if (orderBeans.size() < pageSize)
                    xRecycerview.noMoreLoading();
            }

            @Override
            public void onFail(String err) {
                xRecycerview.refreshComplete();
                xRecycerview.loadMoreComplete();

                // Only load-more advanced the page, so only load-more is rolled back. A failed
                // refresh stays on page 1.
                if (!isRefresh)
                    currentPage--;
                showToast(err);
                dismissProgressDialog();
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView field xRecycerview to this activity's layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the detail screen triggers this reload from page 1, which
        // runs without the progress dialog.
        if (resultCode == RESULT_OK && requestCode == DETAIL_REQUEST_CODE) {
            getData(false, true);
        }
    }

}
