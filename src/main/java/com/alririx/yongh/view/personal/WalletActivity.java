/*
 * Shows the user's wallet balance above a paged list of bill entries, and lets the user open,
 * delete, refresh or page through them. initData builds a header holding the balance and the
 * recharge and deposit controls, wraps the bill adapter so that header comes first, and loads page
 * one. getData fetches one page of bills; each success stores the wallet, rewrites the balance and
 * appends the page, clearing the list first on refresh. The page field is shared by refresh,
 * load-more and delete, which all lead back into getData.
 */
package com.alririx.yongh.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.UserWalletBean;
import com.alririx.yongh.bean.WalletBillBean;
import com.alririx.yongh.presenter.WalletPresenter;
import com.qiantai.base.widget.AlertDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包
 */
public class WalletActivity extends MvpActivity<WalletPresenter> {


    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    private TextView recharge, deposit, wallet;
    /**
     * Backing list for the adapter; getData appends each page to it, and item clicks index into it
     * by adapter position.
     */
    List<WalletBillBean> walletBillBeanList = new ArrayList<>();
    private CommonAdapter<WalletBillBean> adapter;
    private View headView;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * One-based number of the page to request; refresh and delete reset it to 1, and load-more
     * raises it before the call.
     */
    private int page = 1;
    /**
     * Page size sent with each request, and the count below which a returned page is taken as the
     * last one.
     */
    private int size = 10;
    /**
     * Null until the first successful load; the recharge and deposit clicks do nothing while it is
     * null.
     */
    private UserWalletBean walletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.view_x_recycler_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The header is inflated separately and searched with findViewById, because it is not part
        // of the bound layout.
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_wallet, null);
        recharge = (TextView) headView.findViewById(R.id.recharge);
        deposit = (TextView) headView.findViewById(R.id.deposit);
        wallet = (TextView) headView.findViewById(R.id.wallet);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<WalletBillBean>(mContext, R.layout.item_wallet_bill_list, walletBillBeanList) {
            @Override
            protected void convert(ViewHolder holder, WalletBillBean walletBillBean, int position) {

                // A "+" symbol gets the btn_bg colour and any other symbol gets red; the amount
                // reads as symbol, yen sign and money, e.g. "+￥20".
                if ("+".equals(walletBillBean.symbol)) {
                    holder.setTextColorRes(R.id.discount, R.color.btn_bg);
                } else {
                    holder.setTextColorRes(R.id.discount, R.color.red);
                }
                holder.setText(R.id.to_day, walletBillBean.timeExt);
                holder.setText(R.id.time, walletBillBean.timeExt1);
                holder.setText(R.id.discount, walletBillBean.symbol+"￥"+walletBillBean.money);
                holder.setText(R.id.discont_des, walletBillBean.flowType);
                // img is a relative path appended to the server address.
                Glide.with(mContext).load(App.getServerUrl() + walletBillBean.img).into((ImageView) holder.getView(R.id.image));
            }
        };
        // The wrapper, not the bill adapter, is given to the RecyclerView so that the header shows
        // before the bills.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        headerAndFooterWrapper.addHeaderView(headView);
        recyclerview.setAdapter(headerAndFooterWrapper);
        getData(false, false);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext,WalletDetailActivity.class);
                // The reported position is two more than the list index, so position 2 opens the
                // first bill.
                intent.putExtra("flowId",walletBillBeanList.get(position-2).flowId);
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                new AlertDialog(mContext).builder()
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMsg("确定删除当前记录吗?")
                        .setCancelable(true)
                        .setPositiveButton("删除", v -> {
                            // Only the confirming button deletes; cancel just closes the dialog.
                            deleteBill(walletBillBeanList.get(position-2).flowId);
                        })
                        .setNegativeButton("取消", null).show();
                return true;
            }
        });
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from the first page and asks getData to replace the list.
                page = 1;
                getData(true, false);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, and getData lowers it again if the load
                // fails.
                page++;
                getData(false, true);
            }
        });
        recharge.setOnClickListener(v -> {
            // wallet data not loaded yet
            if (walletBean == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mContext,RechargeActivity.class);
            intent.putExtra("walletMoney",walletBean.money);
            startActivity(intent);
        });
        deposit.setOnClickListener(v -> {
            if (walletBean == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("walletMoney",walletBean.money);
            intent.setClass(mContext,DepositActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Deletes one bill by its flow id behind a progress dialog, and shows the server message on
     * failure.
     */
    final void deleteBill(int flowId) {
        showProgressDialog("删除中...");
        RequestBean requestBean = new RequestBean();
        requestBean.flowId = flowId;
        mvpPresenter.deleteBill(requestBean, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                // After a successful delete the list is fetched again as a refresh from page 1, so
                // the removed row disappears.
                page = 1;
                getData(true, false);
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * isRefresh clears the list before the new page is added; isMore lets a short page end paging
     * and undoes the page increment on failure. initData passes false for both on the first load.
     */
    private void getData(boolean isRefresh, boolean isMore) {
        RequestBean requestBean = new RequestBean();
        requestBean.page = page;
        showProgressDialog("加载中...");
        requestBean.pagesize = size;
        requestBean.userId = getBaseUserId();
        mvpPresenter.walletBillList(requestBean, new RequestListener<UserWalletBean>() {
            @Override
            public void onSuccess(UserWalletBean userWalletBean) {
                // Kept so the recharge and deposit clicks can pass the current balance on as
                // "walletMoney".
                walletBean = userWalletBean;
                wallet.setText("￥：" + userWalletBean.money);
                if (isRefresh) {
                    walletBillBeanList.clear();
                }
                if (isMore) {
                    // A load-more page shorter than size, e.g. 7 bills when size is 10, means
                    // nothing follows, so further loading is switched off.
                    if (userWalletBean.billList.size() < size) {
                        recyclerview.noMoreLoading();
                    }
                }
                headerAndFooterWrapper.notifyDataSetChanged();
                walletBillBeanList.addAll(userWalletBean.billList);
                dismissProgressDialog();
                // Both completions are called whichever action ran, so the refresh and load-more
                // indicators stop on success and on failure.
                recyclerview.loadMoreComplete();
                recyclerview.refreshComplete();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                recyclerview.loadMoreComplete();
                recyclerview.refreshComplete();
                // only a load-more raised the page
                if (isMore)
                    page--;
            }
        });
    }

}
