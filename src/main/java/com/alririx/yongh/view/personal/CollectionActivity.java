/*
 * Shows two tabbed pages, a shop list and a product list, inside a ViewPager tied to a TabLayout.
 * initData builds the fragment list and hands it, with the tab titles, to ViewPagerAdapter. It
 * then links the pager and the tabs both ways, so a swipe moves the tab indicator and a tap on a
 * tab turns the page. The view fields are filled by ButterKnife.bind in onCreate.
 */
package com.alririx.yongh.view.personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.BasePresenter;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.view.personal.fragment.CollectionProductFragment;
import com.alririx.yongh.view.personal.fragment.CollectionShopFragment;
import com.qiantai.base.widget.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends MvpActivity {
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.main_vp_container)
    ViewPager mainVpContainer;
    @BindView(R.id.nsv)
    NestedScrollView nsv;

    /**
     * 所有的fragment
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 顶部选项卡
     */
    private String[] strings = {"商家","商品",};

    @Override
    protected int setRootView() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        fragments.add(new CollectionShopFragment());
        fragments.add(new CollectionProductFragment());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, strings);
        mainVpContainer.setAdapter(adapter);
        // Pager-to-tab link, so swipes update the selected tab; the next line adds the
        // tab-to-pager link, so tapping a tab turns the page.
        mainVpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        toolbarTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mainVpContainer));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen sends no requests of its own, so it has no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
