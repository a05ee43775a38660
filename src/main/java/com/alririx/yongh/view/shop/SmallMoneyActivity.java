/*
 * Shows two tab pages, an add page and a detail page, in a ViewPager tied to a TabLayout. Swiping
 * moves the selected tab, and tapping a tab moves the pager.
 */
package com.alririx.yongh.view.shop;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.view.personal.fragment.AddIntroduceFragment;
import com.alririx.yongh.view.personal.fragment.IntroduceDetailFragment;
import com.qiantai.base.widget.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the two tab fragments. Their views come from the layout returned by setRootView and are
 * bound in onCreate.
 */
public class SmallMoneyActivity extends BaseActivity {

    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.main_vp_container)
    ViewPager mainVpContainer;
    private ViewPagerAdapter adapter;
    /**
     * Page labels in tab order; their count also sets how many pages stay loaded.
     */
    private String[] tabTitles = {"新增", "详情"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initData() {
        // Fragment order must match tabTitles: index 0 is "新增" and index 1 is "详情".
        fragments.add(new AddIntroduceFragment());
        fragments.add(new IntroduceDetailFragment());
        // The adapter takes titles from tabTitles by position, so the fragment list and title
        // array stay aligned.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mainVpContainer.setAdapter(adapter);
        //为ViewPager设置缓存界面个数
        mainVpContainer.setOffscreenPageLimit(tabTitles.length);
        //绑定导航条和ViewPager 让其滑动事件能够积极影响导航条
        mainVpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        //绑定导航条，设置点击事件对ViewPager的影响
        toolbarTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mainVpContainer));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int setRootView() {
        return R.layout.activity_small_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields after super.onCreate has run.
        ButterKnife.bind(this);
    }
}
