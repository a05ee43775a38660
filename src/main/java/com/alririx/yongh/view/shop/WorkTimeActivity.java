/*
 * Shows a shop's weekly business hours as a list with one header row on top. The hours arrive in
 * the launching intent under the "times" key. initData reads that list and wraps a row adapter in
 * a header wrapper. onCreate binds the view fields with ButterKnife after the base class has run.
 */
package com.alririx.yongh.view.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.bean.WordTimeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;

/**
 * <p>描述：营业时间</p>
 */
public class WorkTimeActivity extends BaseActivity {
    private ArrayList<WordTimeBean> wordTimeBeen;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected void initData() {
        // BusinessFragment puts serviceTimes under "times", and this cast needs that extra to be
        // an ArrayList of WordTimeBean.
        wordTimeBeen = (ArrayList<WordTimeBean>) getIntent().getSerializableExtra("times");
        CommonAdapter adapter = new CommonAdapter<WordTimeBean>(mContext, R.layout.item_work_time, wordTimeBeen) {

            @Override
            protected void convert(ViewHolder holder, WordTimeBean time, int position) {
                // The day label gets the prefix 周 ("week"), so each row reads as a weekday
                // followed by its begin and end times.
                holder.setText(R.id.week,"周"+time.week);
                holder.setText(R.id.start_time,time.beginTime);
                holder.setText(R.id.end_time,time.endTime);
            }
        };
        // The wrapper puts the header at adapter position 0 and moves every hours row down by one.
        // The wrapper, not the inner adapter, has to be set on the RecyclerView or the header
        // never shows.
        HeaderAndFooterWrapper<WordTimeBean> wrapper = new HeaderAndFooterWrapper<>(adapter);
        // The header is inflated without a parent, so the root layout params in its XML are not
        // applied.
        wrapper.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.head_item_work_time, null));
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(wrapper);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int setRootView() {
        return R.layout.view_recycler_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
