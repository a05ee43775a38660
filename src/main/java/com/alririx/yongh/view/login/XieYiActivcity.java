/*
 * Shows the privacy policy and user agreement screen. initData sets the title and loads a fixed
 * remote page into the WebView, with overview mode and zoom enabled so the page fits the screen
 * and can be scaled.
 */
package com.alririx.yongh.view.login;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;

public class XieYiActivcity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @Override
    protected void initData() {
        mTitle.setText("隐私政策与用户协议");
        // 获取WebView设置
        WebSettings settings = webView.getSettings();
        // 自适应屏幕大小
        settings.setLoadWithOverviewMode(true);
        // Zoom support and the built-in zoom controls let the user enlarge the page after it has
        // been fitted to the width.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        webView.loadUrl("http://terms.example/xieyi.php");


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    @Override
    protected int setRootView() {
        return R.layout.activity_xieyijieian;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
