/*
 * Lists the user's referrals, either activated or not, as chosen by the "type" extra compared
 * against UN_ACTIVITY. getData fetches a page and replaces the list, and loadMore fetches the next
 * page and appends it; both go through PersonInfoPresenter.userRecommendQueryList with pages of
 * 20. Rows for referrals that are not yet activated show a countdown to one day after creation, so
 * a Handler redraws the list every second until onDestroy clears it. Tapping a phone number dials
 * it when the permission check passes.
 */
package com.alririx.yongh.view.personal;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alririx.yongh.R;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.IntroduceBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.alririx.yongh.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.DateUtil;

/**激活和未激活公用*/
public class IntroduceStatusActivity extends MvpActivity<PersonInfoPresenter> {
    /**
     * These are the values of the "type" extra and of the isActive request field. Any value other
     * than "0", null included, is treated as activated.
     */
    public static final String ACTIVITY = "1";
    public static final String UN_ACTIVITY = "0";
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;

    private List<IntroduceBean> introduceBeanList = new ArrayList<>();

    private CommonAdapter<IntroduceBean> adapter;
    /**
     * Current page, starting at 1. onRefresh resets it to 1, onLoadMore raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int page = 1;
    private int size = 20;
    private String type;
    private Handler handler;

    @Override
    protected int setRootView() {
        return R.layout.view_x_recycler_view;
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        if (UN_ACTIVITY.equals(type)) {
            setTitle("未激活");
        } else {
            setTitle("激活");
        }
        adapter = new CommonAdapter<IntroduceBean>(mContext, R.layout.item_introduce_status, introduceBeanList) {
            @Override
            protected void convert(ViewHolder holder, IntroduceBean bean, int position) {
                holder.setText(R.id.mobile, bean.loginAccount);
                if (UN_ACTIVITY.equals(type)) {
                    // For unactivated rows the text is recomputed from createTime on each bind,
                    // which the once-a-second redraw relies on; activated rows show activeTime as
                    // received.
                    holder.setText(R.id.text_view, getTime(bean.createTime));
                } else {
                    holder.setText(R.id.text_view, bean.activeTime);
                }
                holder.setOnClickListener(R.id.mobile, v -> {
                    // Dials only when checkPerssion returns true. CALL_REQUESTCODE is the request
                    // code passed along.
                    if (checkPerssion(CALL_REQUESTCODE, Manifest.permission.CALL_PHONE))
                        Utils.call(IntroduceStatusActivity.this, bean.loginAccount);
                });
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadMore();
            }
        });

        showProgressDialog();
        getData();
        handler = new Handler();
        // The runnable reschedules itself each time it runs, so the redraw repeats every second
        // for as long as the handler keeps the callback.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // handler自带方法实现定时器
                adapter.notifyDataSetChanged();
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }
    /**
     * Parses createTime as yyyy-MM-dd HH:mm:ss, adds one day in milliseconds and formats the time
     * left until then. For example, a referral created exactly 2 hours ago gives 22 hours left,
     * shown as 还有22时0分0秒.
     */
    private String getTime(String createDate) {
        Date date = DateUtil.parse(createDate, "yyyy-MM-dd HH:mm:ss");
        long createMill = date.getTime();
        long oneDay = 24 * 60 * 60 * 1000;

        long endTime = createMill + oneDay;
        long nowTime = new Date().getTime();
        return getDatePoor(endTime, nowTime);
    }

    /**
     * 计算两个时间差，返回的是的日期差
     *
     * @param endDate 结束时间
     */
    public static String getDatePoor(long endDate, long nowDate) {

        // The difference is split by remainders: 3661000 ms gives hour 1, min 1, s 1. Once the end
        // time has passed, diff is negative, and because Java's remainder keeps the sign, the
        // parts come out negative.
        long diff = endDate - nowDate;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        long min = ((diff % (60 * 60 * 1000)) / (60 * 1000));
        long s = (diff % (60 * 1000)) / 1000;
        return "还有" + hour + "时" + min + "分" + s + "秒";

    }

    private void getData() {
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        requestBean.isActive = type;
        requestBean.page = page;
        requestBean.pagesize = size;
        mvpPresenter.userRecommendQueryList(requestBean, new RequestListener<Result<List<IntroduceBean>>>() {
            @Override
            public void onSuccess(Result<List<IntroduceBean>> listResult) {
                // Clearing first makes a refresh replace the list instead of growing it.
                // refreshComplete ends the pull-to-refresh indicator, and dismissProgressDialog
                // closes the dialog opened for the first load.
                introduceBeanList.clear();
                introduceBeanList.addAll(listResult.getData());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
                recyclerview.refreshComplete();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
                recyclerview.refreshComplete();
            }
        });
    }

    private void loadMore() {
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        requestBean.isActive = type;
        requestBean.page = page;
        requestBean.pagesize = size;
        mvpPresenter.userRecommendQueryList(requestBean, new RequestListener<Result<List<IntroduceBean>>>() {
            @Override
            public void onSuccess(Result<List<IntroduceBean>> listResult) {
                // Appends the next page. On failure, page is stepped back so the next load-more
                // asks for the same page again.
                introduceBeanList.addAll(listResult.getData());
                adapter.notifyDataSetChanged();
                recyclerview.loadMoreComplete();
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                recyclerview.loadMoreComplete();
                page--;
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The once-a-second rebinding ends with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
