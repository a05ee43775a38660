/*
 * Form that recommends a phone number. The typed number must be non-empty and exactly 11
 * characters. It is then sent to saveRecommendInfo, and the field is cleared on success so another
 * number can be entered. The fragment reuses the activity_introduce layout, so its ids are ed_text
 * and btn.
 */
package com.alririx.yongh.view.personal.fragment;

import android.os.Bundle;
import android.widget.EditText;

import com.alririx.yongh.R;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.MvpFagment;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.blankj.utilcode.utils.StringUtils;

/**
 * 新增: recommends a phone number; the same form as IntroduceUserActivity.
 */
public class AddIntroduceFragment extends MvpFagment<PersonInfoPresenter> {

    private EditText edText;

    @Override
    protected PersonInfoPresenter createPresenter() {
        // The presenter is built with the host activity.
        return new PersonInfoPresenter(mActivity);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        edText = mRootView.findViewById(R.id.ed_text);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mRootView.findViewById(R.id.btn).setOnClickListener(v -> save());
    }

    private void save() {
        String mobile = edText.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            showToast("手机号码不能为空");
            return;
        }
        // Only the length is checked. A 10-character entry is rejected, while any 11 characters,
        // letters included, pass.
        if (mobile.length() != 11) {
            showToast("手机号码错误");
            return;
        }
        showProgressDialog();
        mvpPresenter.saveRecommendInfo(new RequestListener<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                dismissProgressDialog();
                showToast("保存成功");
                // The field is cleared only after the server accepts the number. On failure the
                // text stays for a retry.
                edText.setText("");
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        }, mobile);
    }
}
