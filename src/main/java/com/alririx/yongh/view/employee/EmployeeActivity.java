/*
 * Loads one shop's employees grouped by job and shows each group as a tab with its own page.
 * initData reads the shop id from the intent and asks the presenter for the group list while a
 * progress dialog is shown. On success the list is stored and init builds one EmployeeFragment per
 * group, handing it that group's employees, then links the pager to the tab layout. On failure the
 * dialog is closed and the message is shown as a toast.
 */
package com.alririx.yongh.view.employee;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.EmployeeTypeBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.EmployeePresenter;
import com.qiantai.base.widget.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmployeeActivity extends MvpActivity<EmployeePresenter> {
    @BindView(R.id.toolbar_tab)
    TabLayout tabLayout;
    @BindView(R.id.main_vp_container)
    ViewPager viewPager;
    private Integer shopId;
    private List<EmployeeTypeBean> employeeBeanList;
    private String[] titles;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Falls back to -1 when the intent has no "shopId" extra, and that value is sent in the
        // request unchanged.
        shopId = getIntent().getIntExtra("shopId", -1);
        getData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setRootView() {
        return R.layout.activity_employee;
    }

    /**
     * Needs employeeBeanList to be set already, as onSuccess does before calling it. At each index
     * i the tab, the fragment and titles[i] all describe the same job group, so two groups give
     * two tabs and two pages in the same order.
     */
    private void init() {
        List<Fragment> list = new ArrayList<>();
        titles = new String[employeeBeanList.size()];
        for (int i = 0; i < employeeBeanList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(employeeBeanList.get(i).jobName));

            EmployeeFragment fragment = new EmployeeFragment();
            Bundle bundle = new Bundle();
            // The fragment reads this list back under the same "employees" key.
            bundle.putSerializable("employees", employeeBeanList.get(i).emps);
            fragment.setArguments(bundle);
            list.add(fragment);
            titles[i] = employeeBeanList.get(i).jobName;
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
    }

    private void getData() {
        showProgressDialog();
        RequestBean requestBean = new RequestBean();
        requestBean.shopId = shopId;
        mvpPresenter.getEmployeeList(requestBean, new RequestListener<List<EmployeeTypeBean>>() {
            @Override
            public void onSuccess(List<EmployeeTypeBean> list) {
                employeeBeanList = list;
                dismissProgressDialog();
                // The tabs and pager become visible only once the data has arrived.
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                init();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    @Override
    protected EmployeePresenter createPresenter() {
        return new EmployeePresenter();
    }
}
