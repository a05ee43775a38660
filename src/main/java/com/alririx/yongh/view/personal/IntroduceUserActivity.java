/*
 * Referral entry screen. The button runs save, which reads a phone number and rejects it when it
 * is empty or not exactly 11 characters. Otherwise it sends the number with the user id to
 * PersonInfoPresenter.userRecommendSave while a progress dialog shows. On success it opens
 * IntroduceDetailActivity and closes itself; on failure it shows the returned message and stays
 * open.
 */
package com.alririx.yongh.view.personal;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.PersonInfoPresenter;

/**
 * 推荐用户
 */
public class IntroduceUserActivity extends MvpActivity<PersonInfoPresenter> {
    @BindView(R.id.ed_text)
    EditText edText;
    @BindView(R.id.btn)
    Button btn;

    @Override
    protected int setRootView() {
        return R.layout.activity_introduce;
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btn.setOnClickListener(v -> {
            save();
        });
    }

    private void save() {
        String mobile = edText.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            showToast("手机号码不能为空");
            return;
        }
        // Only the trimmed length is checked here, so a 10- or 12-character entry gets 手机号码错误.
        if (mobile.length() != 11) {
            showToast("手机号码错误");
            return;
        }

        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        requestBean.recommendLoginAccount = mobile;
        showProgressDialog();
        mvpPresenter.userRecommendSave(requestBean, new RequestListener<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                dismissProgressDialog();
                showToast("保存成功");
                // The detail screen starts before finish runs, so it takes this screen's place and
                // Back does not return to the entry form.
                startActivity(IntroduceDetailActivity.class);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
