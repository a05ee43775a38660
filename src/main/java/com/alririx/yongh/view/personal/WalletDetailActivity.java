/*
 * Shows the details of one wallet bill, picked by the "flowId" extra that WalletActivity passes
 * in. initData reads that id. initListener then sends it to WalletPresenter and, on success, fills
 * the text fields and loads the shop logo. A failure shows the message instead. A progress dialog
 * covers the request either way.
 */
package com.alririx.yongh.view.personal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.UserWalletDetailBean;
import com.alririx.yongh.presenter.WalletPresenter;
import com.qiantai.base.widget.GlideCircleTransform;

public class WalletDetailActivity extends MvpActivity<WalletPresenter> {
    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.type_value)
    TextView typeValue;
    @BindView(R.id.bill_money)
    TextView billMoney;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.remark)
    TextView remark;       @BindView(R.id.create_tile)
    TextView createTile;       @BindView(R.id.image)
    ImageView image;       @BindView(R.id.shop_des)
    TextView shopDes;       @BindView(R.id.shop_name)
    TextView shopName;       @BindView(R.id.shop_no)
    TextView shopNo;       @BindView(R.id.order_id)
    TextView orderId;
    /**
     * Boxed, but set from getIntExtra, so after initData it holds a number, -1 when the extra is
     * missing.
     */
    private Integer flowId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_wallet_detil;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // -1 marks a missing extra; it is sent in the request unchanged.
        flowId = getIntent().getIntExtra("flowId", -1);


    }

    @Override
    protected void initListener() {
        // The request reads flowId, so it relies on initData having run before this method.
        RequestBean requestBean = new RequestBean();
        requestBean.flowId = flowId;
        showProgressDialog();
        mvpPresenter.walletBillDetail(requestBean, new RequestListener<UserWalletDetailBean>() {
            @Override
            public void onSuccess(UserWalletDetailBean userWalletBean) {
                typeValue.setText(userWalletBean.flowType);
                // The amount reads as a yen label followed by sign and money, e.g. "￥：-15".
                billMoney.setText("￥：" + userWalletBean.symbol + userWalletBean.money);
                payType.setText(userWalletBean.payType);
                remark.setText(userWalletBean.remark);
                createTile.setText(userWalletBean.createTime);
                // The shop logo is loaded from the server address plus a relative path and
                // cropped to a circle.
                Glide.with(mContext).load(App.getServerUrl() + userWalletBean.shopLogo).apply(new RequestOptions().transform(new GlideCircleTransform(mContext))).into(image);
                // Both the shop description and the shop name views show shopName.
                shopDes.setText(userWalletBean.shopName);
                shopName.setText(userWalletBean.shopName);
                shopNo.setText(userWalletBean.shopAccount);
                orderId.setText(userWalletBean.orderNo);
                dismissProgressDialog();
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }
}
