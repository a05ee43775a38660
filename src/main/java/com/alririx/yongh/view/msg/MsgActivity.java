/*
 * Shows the user's messages as a paged, pull-to-refresh list. Tapping a message marks it read, and
 * long-pressing then confirming deletes it. getData fetches one page into the shared msgBeanList,
 * with page and pageSize choosing the slice. Refresh resets to page 1 and replaces the list, while
 * load-more increments page and appends. Each successful presenter callback changes msgBeanList or
 * a MsgBean and then calls notifyDataSetChanged, so the adapter rows re-read the same list.
 */
package com.alririx.yongh.view.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.MsgBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.MsgPresenter;
import com.qiantai.base.widget.AlertDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends MvpActivity<MsgPresenter> {


    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;

    /**
     * This is the adapter's backing list. It is only ever changed in place, by clear, addAll and
     * remove, and never reassigned, so the adapter keeps seeing its current contents.
     */
    List<MsgBean> msgBeanList = new ArrayList<>();

    private CommonAdapter<MsgBean> adapter;

    @Override
    protected MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @Override
    protected void initData() {
        // The first load is not silent, so a progress dialog appears. Because isMore is false, the
        // list is cleared before page 1 is added.
        getData(false, false);
        adapter = new CommonAdapter<MsgBean>(mContext, R.layout.item_msg, msgBeanList) {
            @Override
            protected void convert(ViewHolder holder, MsgBean msgBean, int position) {

                // Unread messages (msgState false) show the un_read_image marker. updateMsg sets
                // msgState to true, so the marker hides on the next rebind.
                if (!msgBean.msgState) {
                    holder.setVisible(R.id.un_read_image, true);
                } else {
                    holder.setVisible(R.id.un_read_image, false);
                }
                holder.setText(R.id.create_time, msgBean.createTime);

                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.icon_logo_nomal);

                // logo is appended to App.getServerUrl() to build the image address, and the
                // placeholder shows while the image loads.
                Glide.with(mContext).load(App.getServerUrl() + msgBean.logo).apply(options)
                        .into((ImageView) holder.getView(R.id.shop_image));

                holder.setText(R.id.shop_name, msgBean.name);
                holder.setText(R.id.msg_des, msgBean.msgContent);

            }
        };


        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Refresh and load-more both run silently, relying on the list's own header and footer
        // indicators instead of the progress dialog.
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // page must be reset before the call, because getData reads page when it builds
                // the request.
                page = 1;
                getData(true, false);
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request: after the first load it goes from 1 to 2,
                // so this call asks for page 2 with pageSize 10.
                page++;
                getData(true, true);
            }
        });

        // adapter is created in initData, so this registration needs initData to have run first or
        // it throws a NullPointerException.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // positions are offset by one for the list's refresh header
                updateMsg(msgBeanList.get(position - 1));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // position is final so the confirm click, which runs later, can still find the
                // same row. The item is looked up only once the user confirms.
                new AlertDialog(mContext).builder().setCancelable(false).setTitle
                        ("温馨提示").setMsg
                        ("确定要删除消息?").setCancelable(true)
                        .setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                deleteMsg(msgBeanList.get(position - 1));
                            }
                        }).setNegativeButton("取消",null)
                        .show();
                return true;
            }
        });
    }

    final void deleteMsg(final MsgBean msgBean) {
        RequestBean requestBean = new RequestBean();
        // The single id is converted to a String for msgIds.
        requestBean.msgIds = "" + msgBean.msgId;
        showProgressDialog("正在删除...");
        mvpPresenter.deleteMsg(requestBean, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                // The item is removed locally only after the server confirms. List.remove(Object)
                // uses equals to find the tapped MsgBean.
                msgBeanList.remove(msgBean);
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
                showToast("删除成功");
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });

    }

    final void updateMsg(final MsgBean msgBean) {
        RequestBean requestBean = new RequestBean();
        requestBean.msgId = msgBean.msgId;
        mvpPresenter.updateMsg(requestBean, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Only the local bean is changed on success, and no progress dialog is shown for
                // this call.
                msgBean.msgState = true;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
            }
        });

    }

    private int pageSize = 10;
    private int page = 1;

    /**
     * isSilent skips the progress dialog, and isMore appends the page instead of replacing the
     * list.
     */
    private void getData(boolean isSilent, final boolean isMore) {
        if (!isSilent) {
            showProgressDialog("加载中...");
        }
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        requestBean.page = page;
        requestBean.pagesize = pageSize;
        mvpPresenter.getMsgList(requestBean, new RequestListener<List<MsgBean>>() {
            @Override
            public void onSuccess(List<MsgBean> msgBeen) {
                // Both indicators are stopped on every result, because the caller may be either a
                // refresh or a load-more.
                recyclerview.loadMoreComplete();
                recyclerview.refreshComplete();
                if (!isMore) {
                    msgBeanList.clear();
                }

                // A short page marks the end. With pageSize 10, a response of 7 items triggers
                // noMoreLoading, while exactly 10 items leaves load-more enabled.
                if (pageSize > msgBeen.size()) {
                    recyclerview.noMoreLoading();
                }
                msgBeanList.addAll(msgBeen);

                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFail(String msg) {
                // On failure msgBeanList is left as it was, and only the indicators, the toast and
                // the dialog are handled.
                recyclerview.loadMoreComplete();
                recyclerview.refreshComplete();
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int setRootView() {
        return R.layout.activity_msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
