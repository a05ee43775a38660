/*
 * Shows the user's referral statistics as four counts, opens status lists from two of them, and
 * offers a share action. initData fetches the counts through the presenter while a progress dialog
 * is shown; the dialog is dismissed on success or failure. initListener wires the clicks. Views
 * are bound in onCreateView and released in onDestroyView through the stored unbinder.
 */
package com.alririx.yongh.view.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.MvpFagment;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.IntroduceDetail;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.alririx.yongh.view.personal.IntroduceStatusActivity;

public class IntroduceDetailFragment extends MvpFagment<PersonInfoPresenter> {


    @BindView(R.id.text_view1)
    TextView textView1;
    @BindView(R.id.text_view2)
    TextView textView2;
    @BindView(R.id.text_view3)
    TextView textView3;
    @BindView(R.id.text_view4)
    TextView textView4;
    @BindView(R.id.share)
    TextView share;
    /**
     * Kept from onCreateView so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    @Override
    protected PersonInfoPresenter createPresenter() {
        // The cast requires the hosting activity to be a BaseActivity; any other host fails here
        // with a ClassCastException.
        return new PersonInfoPresenter((BaseActivity) getActivity());
    }

    @Override
    protected int setRootView() {
        return R.layout.fragment_introduce_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // Every outcome of the request below dismisses this dialog, whether it succeeds or fails.
        showProgressDialog();
        mvpPresenter.userRecommendStatistics(new RequestListener<Result<IntroduceDetail>>() {
            @Override
            public void onSuccess(Result<IntroduceDetail> result) {
                // Each label reads result.getData() again, so success assumes the response carries
                // non-null data.
                textView1.setText("介绍人："+result.getData().totalCount);
                textView2.setText("激活人数："+result.getData().activeCount);
                textView3.setText("未激活人数："+result.getData().unactiveCount);
                textView4.setText("已失效人数："+result.getData().invalidCount);
                dismissProgressDialog();
            }

            @Override
            public void onFail(String errMsg) {
                showToast(errMsg);
                dismissProgressDialog();
            }
        });
    }


    @Override
    protected void initListener() {
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count labelled as activated opens the status screen with type "1"; the
                // unactivated count below uses "0". The total and invalid counts have no click
                // action.
                Intent intent = new Intent();
                intent.setClass(mActivity, IntroduceStatusActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mActivity, IntroduceStatusActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the app name, a fixed text and a fixed link through the host activity's
                // share method.
                mActivity.share(getResources().getString(R.string.app_name), "好商家都有一个前台号", "http://share.example/test/index.html");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class tears down the view. A second call would
        // throw, because the binding is already cleared.
        unbinder.unbind();
    }
}
