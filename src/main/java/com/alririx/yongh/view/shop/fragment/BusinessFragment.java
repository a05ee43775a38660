/*
 * Shows one shop's business details as a single card in a RecyclerView. The data comes from a
 * ShopDetailBean posted on RxEventBus, not from fragment arguments. initView builds a one-row
 * adapter, and that row stays unfilled until the bus delivers a bean. The subscriber then stores
 * the bean and calls notifyDataSetChanged. The row rebinds with text, the rating and click
 * handlers that open the employee, complaint, license, hours and map screens or place a phone
 * call. The subscription is kept so onDestroy can cancel it.
 */
package com.alririx.yongh.view.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseFragment;
import com.alririx.yongh.bean.ShopDetailBean;
import com.alririx.yongh.utils.RxEventBus;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.view.employee.EmployeeActivity;
import com.alririx.yongh.view.shop.BigImageActivity;
import com.alririx.yongh.view.shop.ComplainActivity;
import com.alririx.yongh.view.shop.ShopAddressActivity;
import com.alririx.yongh.view.shop.WorkTimeActivity;
import com.qiantai.base.utils.BaseUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusinessFragment extends BaseFragment {
    /**
     * Held only so onDestroy can unsubscribe from the bus.
     */
    private Subscription subscription;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private CommonAdapter<Object> adapter;
    /**
     * The bus callback writes this field and convert reads it. It is null until the first event
     * arrives, and each new event replaces it.
     */
    ShopDetailBean shopDetailBean;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list holds a single dummy Object, so the adapter always shows exactly one row. The
        // row's content comes from shopDetailBean, not from the list item.
        List<Object> list = new ArrayList<>();
        list.add(new Object());
        adapter = new CommonAdapter<Object>(mActivity, R.layout.item_business, list) {
            @Override
            protected void convert(ViewHolder holder, Object s, int position) {
                // Before the first bus event, the row keeps its layout defaults and has no click
                // handlers.
                if (shopDetailBean != null) {
                    holder.setText(R.id.shop_introduce, shopDetailBean.shopIntroduce);
                    RatingBar ratingBar = holder.getView(R.id.shop_score);
                    ratingBar.setRating(shopDetailBean.score);
                    holder.setText(R.id.shop_mobile, shopDetailBean.mobilePhone);
                    // The address parts are joined with no separator, in the order city, county,
                    // street detail.
                    holder.setText(R.id.shop_address, shopDetailBean.city + shopDetailBean.county + shopDetailBean.detailAddress);
                    // An empCount of 5 gives "共5人", meaning 5 people in total.
                    holder.setText(R.id.work_persion, "共" + shopDetailBean.empCount + "人");
                    // A discount of 8.5 gives "8.5折" followed by a note that the full price is
                    // paid first and the discount is returned afterwards.
                    holder.setText(R.id.shop_discount, shopDetailBean.discount + "折(先付全额，后返折扣)");
                    holder.setText(R.id.shop_score_tv, shopDetailBean.score + " 分");
                    // Fills the hours field with today's entry from serviceTimes, as found by
                    // getWeek.
                    holder.setText(R.id.work_time, getWeek());
                    holder.setOnClickListener(R.id.work_personnel_layout, v -> {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, EmployeeActivity.class);
                        intent.putExtra("shopId",shopDetailBean.shopId);
                        startActivity(intent);
                    });
                    holder.setOnClickListener(R.id.complain_layout,v->{
                        Intent intent = new Intent();
                        intent.putExtra("shopId",shopDetailBean.shopId);
                        intent.setClass(mContext,ComplainActivity.class);
                        startActivity(intent);
                    });
                    holder.setOnClickListener(R.id.mobile_layout,v->{
                        Utils.call(mContext,shopDetailBean.mobilePhone);
                    });
                    holder.setOnClickListener(R.id.shop_image_id_layout,v->{
                        // The big-image screen opens only when license images exist. Otherwise a
                        // toast says the shop has no licenses.
                        if (shopDetailBean.licenseImages!=null&&shopDetailBean.licenseImages.size()!=0){
                            Intent intent = new Intent();
                            intent.setClass(mContext, BigImageActivity.class);
                            intent.putExtra("images",shopDetailBean.licenseImages);
                            startActivity(intent);
                        }else {
                            showToast("该商家没有证照");
                        }

                    });
                    holder.setOnClickListener(R.id.see_work_time,v->{
                        Intent intent = new Intent();
                        intent.setClass(mContext,WorkTimeActivity.class);
                        // WorkTimeActivity casts the "times" extra to an ArrayList of
                        // WordTimeBean, so serviceTimes has to arrive as that type.
                        intent.putExtra("times",shopDetailBean.serviceTimes);
                        startActivity(intent);
                    });
                    holder.setOnClickListener(R.id.shop_address_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("lat",shopDetailBean.lat);
                            intent.putExtra("lng",shopDetailBean.lng);
                            intent.setClass(mContext, ShopAddressActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        // The layout is vertical and not reversed, so the single card sits at the top.
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root view created by the base class, so recyclerview is set before any
        // code uses it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        initBus();
    }

    private void initBus() {
        // The subscription work is put on the io scheduler, and results are delivered on the main
        // thread. That way notifyDataSetChanged runs on the UI thread.
        subscription = RxEventBus.getDefault().toObservable(ShopDetailBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopDetailBean -> {
                    // The lambda parameter shadows the field, so "this." is what updates the field
                    // that convert reads.
                    this.shopDetailBean = shopDetailBean;
                    adapter.notifyDataSetChanged();
                });
    }

    @Override
    protected int setRootView() {
        return R.layout.view_recycler_view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destruction, bus events would otherwise still update the field and touch the
        // adapter.
        subscription.unsubscribe();
    }
    /**
     * Matches today's weekday number from BaseUtils.getWeek against each serviceTimes entry's
     * weekNo and returns the first match as "begin-end". For example, today 3 and an entry with
     * weekNo 3, 09:00 and 18:00 gives "09:00-18:00". No match gives an empty string. It runs only
     * from convert after the null check on shopDetailBean, and it needs serviceTimes to be
     * non-null.
     */
    final String getWeek(){
        int week = BaseUtils.getWeek();
        for (int i = 0; i < shopDetailBean.serviceTimes.size(); i++) {
            if (week==shopDetailBean.serviceTimes.get(i).weekNo){
                return shopDetailBean.serviceTimes.get(i).beginTime+"-"+shopDetailBean.serviceTimes.get(i).endTime;
            }
        }
        return "";
    }
}
