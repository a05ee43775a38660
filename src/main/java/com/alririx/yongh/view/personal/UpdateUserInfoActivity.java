/*
 * Screen that edits one profile field, chosen by an int "type" extra, and sends it through
 * PersonInfoPresenter. initData reads the title and type from the launching intent and routes OK
 * presses to onClick. onClick trims the input, rejects empty text with a toast and fills a
 * RequestBean according to type. It closes the screen once the update succeeds, or shows the
 * failure message.
 */
package com.alririx.yongh.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.PersonInfoPresenter;

public class UpdateUserInfoActivity extends MvpActivity<PersonInfoPresenter> {
    @BindView(R.id.ed_text)
    EditText edText;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private String title;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_update_userinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    protected void initData() {
        // The activity itself is the click listener, so the press arrives in onClick below.
        btnOk.setOnClickListener(this);
        title = getIntent().getStringExtra("title");
        // Defaults to -1 when the extra is absent; then neither branch in onClick matches and the
        // request goes out with no field set.
        type = getIntent().getIntExtra("type",-1);
        setTitle(title);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Trimming first means input made only of spaces counts as empty and is rejected.
                String content = edText.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "请输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestBean requestBean = new RequestBean();
                if (type == PersonInfoPresenter.NICK) {
                    requestBean.setNickName(content);
                } else if (type == PersonInfoPresenter.NAME) {
                    requestBean.setUserName(content);
                }
                // The screen stays open on failure so the user can correct the text and press OK
                // again.
                mvpPresenter.updateUserInfo(requestBean, new RequestListener<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        showToast(msg);
                    }
                });
                break;
            default:
                // Any other clicked view falls through to the base class handler.
                super.onClick(v);
                break;
        }
    }
}
