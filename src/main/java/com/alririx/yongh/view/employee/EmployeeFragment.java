/*
 * Shows one job group's employees in a three-column grid with name, rating and a round photo, and
 * opens the evaluation screen for the employee that is tapped. The list comes from the "employees"
 * argument set by the creating activity. initData builds the grid adapter over that list, and
 * initListener attaches the click handler to the same adapter, so initData has to run first.
 * ButterKnife binds the views in onCreateView and releases them in onDestroyView.
 */
package com.alririx.yongh.view.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpFagment;
import com.alririx.yongh.bean.EmployeeBean;
import com.alririx.yongh.presenter.EmployeePresenter;
import com.alririx.yongh.view.evaluate.EvaluateActivity;
import com.qiantai.base.widget.DividerGridItemDecoration;
import com.qiantai.base.widget.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EmployeeFragment extends MvpFagment<EmployeePresenter> {
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private List<EmployeeBean> employeeBeanList;
    private CommonAdapter<EmployeeBean> adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // This cast is unchecked. The argument must have been stored as a serializable list of
        // EmployeeBean, and Bundle returns null when the key is absent.
        employeeBeanList = (List<EmployeeBean>) getArguments().getSerializable("employees");
        // Three spans per row, so seven employees fill rows of three, three and one.
        recyclerview.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new CommonAdapter<EmployeeBean>(mActivity, R.layout.item_employee, employeeBeanList) {
            @Override
            protected void convert(ViewHolder holder, EmployeeBean employeeBean, int position) {
                holder.setText(R.id.employee_name, employeeBean.empName);
                RatingBar ratingBar = holder.getView(R.id.cate_detail_item_starLevel);
                // The score is cast because RatingBar takes a float rating.
                ratingBar.setRating((float) employeeBean.score);
                // First image of the employee, or an empty path when there is none
                String url = "";
                if (employeeBean.images != null && employeeBean.images.size() != 0) {
                    url = employeeBean.images.get(0).img;
                }
                RequestOptions options = new RequestOptions().centerCrop().transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.background_header_nomal);
                // The stored img is a path appended to the server address. The placeholder shows
                // until the circle-cropped image loads.
                Glide.with(mContext).load(App.getServerUrl() + url).apply(options).into((ImageView) holder.getView(R.id.emloyee_image));

            }
        };
        // The decoration draws dividers between the grid cells.
        recyclerview.addItemDecoration(new DividerGridItemDecoration(mActivity));
        recyclerview.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the same list the adapter was built from, so it maps
                // directly to the tapped employee.
                EmployeeBean employeeBean = employeeBeanList.get(position);
                Intent intent = new Intent();
                // EvaluateActivity receives the tapped employee's id under the "empId" key.
                intent.putExtra("empId", employeeBean.empId);
                intent.setClass(mActivity, EvaluateActivity.class);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    protected int setRootView() {
        return R.layout.view_recycler_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields so they no longer hold the destroyed view
        // hierarchy.
        unbinder.unbind();
    }

    @Override
    protected EmployeePresenter createPresenter() {
        // Each fragment creates its own presenter instance.
        return new EmployeePresenter();
    }
}
