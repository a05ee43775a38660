/*
 * Complaint form. It requires non-blank text, then sends complaintSave with the user id, the shop
 * from the "shopId" extra and the text. The screen closes only when the server accepts.
 */
package com.alririx.yongh.view.shop;

import android.os.Bundle;
import android.widget.EditText;

import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.OrderListPresenter;
import com.blankj.utilcode.utils.StringUtils;

/**
 * Complaint about the shop in the "shopId" extra: the text goes to complaintSave, then the screen
 * closes.
 */
public class ComplainActivity extends MvpActivity<OrderListPresenter> {
    private EditText content;

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.complain_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("投诉");
        content = (EditText) findViewById(R.id.complain_content);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_complain;
    }

    private void submit() {
        String text = content.getText().toString().trim();
        // Whitespace-only input counts as empty after the trim.
        if (StringUtils.isEmpty(text)) {
            showToast("请输入投诉内容");
            return;
        }
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        // 0 when the extra is absent.
        requestBean.shopId = getIntent().getIntExtra("shopId", 0);
        requestBean.content = text;
        showProgressDialog();
        mvpPresenter.complaintSave(requestBean, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                showToast("投诉成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                // On failure the screen stays open with the text kept, so the user can resend.
                showToast(msg);
            }
        });
    }
}
