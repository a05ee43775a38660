/*
 * Lets the user pick a province, city and county and submit them with the stored user id through
 * `ShopPresenter.recshop`. On start the address text is filled from the saved "rz_address" value.
 * Tapping the address opens `CityActivity` with request code 100, and its result fills six region
 * fields, rewrites the text and swaps the image. Tapping the image submits the request only once a
 * region has been picked in this activity instance. On success it opens `MsgActivity` and finishes
 * this activity.
 */
package com.alririx.yongh.view.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.ShopPresenter;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.address.CityActivity;
import com.alririx.yongh.view.msg.MsgActivity;

/**
 * @Title: RecommendShopActivity
 * @Package com.alririx.yongh.view.shop
 */
public class RecommendShopActivity extends MvpActivity<ShopPresenter> {

    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.image)
    ImageView image;

    /**
     * These region fields stay null until a successful result from `CityActivity` arrives in
     * `onActivityResult`.
     */
    private String provinceId;
    private String province;
    private String cityId;
    private String city;
    private String countyId;
    private String county;

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // An empty string is shown when nothing has been saved under "rz_address" yet.
        String rz_address = XmlDb.getString(this, "rz_address", "");
        address.setText(rz_address);
    }

    @Override
    protected void initListener() {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A prefilled address text alone does not count as a pick. Until
                // `onActivityResult` has set `provinceId`, image taps do nothing.
                if (provinceId == null) {
                    return;
                }

                // The displayed text is stored before the request is sent, so it stays saved even
                // when the request then fails.
                XmlDb.saveString(RecommendShopActivity.this, "rz_address", address.getText().toString());

                RequestBean requestBean = new RequestBean();
                // The user id is -1 when none has been stored.
                requestBean.setUserId(XmlDb.getInt(mContext, "userId", -1));
                requestBean.setProvinceId(provinceId);
                requestBean.setCityId(cityId);
                requestBean.setCountyId(countyId);
                requestBean.setProvince(province);
                requestBean.setCity(city);
                requestBean.setCounty(county);
                showProgressDialog("正在保存商家...");
                // Both callbacks dismiss the progress dialog shown just above. Only a successful
                // call leaves this screen, and a failure shows the returned message and stays.
                mvpPresenter.recshop(new RequestListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        ToastUtils.showShortToast(mContext, "提交成功");
                        startActivity(MsgActivity.class);
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        ToastUtils.showShortToast(mContext, msg);
                    }
                }, requestBean);


            }
        });

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CityActivity.class);
                // Opens the picker with "type" set to 0. Request code 100 is the one
                // `onActivityResult` checks.
                intent.putExtra("type", 0);
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_recommend_shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled pick, leaves the fields and display unchanged.
        if (100 == requestCode && resultCode == RESULT_OK) {
            provinceId = data.getStringExtra("provinceId");
            province = data.getStringExtra("province");
            cityId = data.getStringExtra("cityId");
            city = data.getStringExtra("city");
            countyId = data.getStringExtra("countyId");
            county = data.getStringExtra("county");
            // The text is the three names joined by single spaces, for example "A B C" when the
            // province is "A", the city "B" and the county "C".
            address.setText(province + " " + city + " " + county);
            // Switches the image drawable once a region has been set.
            image.setImageResource(R.drawable.introduce_1);
        }
    }
}
