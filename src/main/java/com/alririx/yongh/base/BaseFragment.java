/*
 * Base for fragments: onCreateView inflates the subclass layout without attaching it, records the
 * host as a BaseActivity, binds ButterKnife to the root view, then runs initView, initData and
 * initListener in that order. Progress dialogs and warnings go through the host activity, the user
 * id and login flag come from XmlDb, and isLogin matches the activity's check.
 */
package com.alririx.yongh.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.login.LoginActivity;

public abstract class BaseFragment extends Fragment {
    /**
     * 根布局View
     */
    protected View mRootView;
    /**
     * 提示
     */
    protected ProgressDialog progressDialog;
    /**
     * 这是基类Activity，和BaseFragment必同存亡的
     */
    public BaseActivity mActivity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = inflater.inflate(setRootView(), container, false);
        // The cast requires a host extending BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
        // Created for each view, but this class's own show and dismiss methods use the activity's
        // dialog instead.
        progressDialog = new ProgressDialog(getActivity());

        // Bound before initView so the hooks see the injected views.
        ButterKnife.bind(this, mRootView);
        initView(savedInstanceState);//这个方法会在子类中实现，方便在子类中实现布局控件等等
        initData();////这个方法会在子类中实现，方便在子类中处理数据等等
        initListener();////这个方法会在子类中实现，方便在子类中实现事件等等

        return mRootView;
    }

    protected abstract void initListener();
    protected abstract void initData();
    protected abstract void initView(Bundle savedInstanceState);
    protected abstract int setRootView();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //开启新Activity

    protected void startActivity(Class claz) {
        startActivity(new Intent(mActivity, claz));
    }

    protected void showProgressDialog() {

        mActivity.showProgressDialog();
    }

    protected void showProgressDialog(String msg) {
        mActivity.showProgressDialog(msg);
    }

    protected void dismissProgressDialog() {
        mActivity.dismissProgressDialog();
    }

    protected int getUserId() {

        // Same key and -1 default as BaseActivity.getBaseUserId.
        return XmlDb.getInt(mActivity, "userId", -1);
    }

    public void showToast(String message) {
        ToastUtils.showShortToast(mActivity, message);
    }


    public void showWarningDialog(String warn) {
        mActivity.showWarningDialog(warn);
    }


    protected boolean isLogin() {
        // On false it also starts LoginActivity before returning.
        boolean isLogin = XmlDb.getBoolean(mActivity, "login_status", false);
        if (!isLogin) {
            startActivity(LoginActivity.class);
            return false;
        } else {
            return isLogin;
        }
    }
}
