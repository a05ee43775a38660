/*
 * Collects a shop's name, mobile number, region and detail address, then submits them with the
 * stored user id through `ShopPresenter.recshop`. Clicks on the save button and the address row
 * both go to this activity's own `onClick`, which starts validation or opens `CityActivity`. The
 * picker's result fills the region fields used in the request. After a successful submit the
 * activity returns `RESULT_OK` to its caller and finishes.
 */
package com.alririx.yongh.view.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.ShopPresenter;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.address.CityActivity;

/**
 * @Title: SaveShopActivity
 * @Package com.alririx.yongh.view.shop
 */
public class SaveShopActivity extends MvpActivity<ShopPresenter> {
    @BindView(R.id.shop_name)
    EditText shopName;
    @BindView(R.id.shop_mobile)
    EditText shopMobile;
    @BindView(R.id.shop_address_layout)
    LinearLayout shopAddressLayout;
    @BindView(R.id.shop_detail_address)
    EditText shopDetailAddress;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.address)
    TextView address;

    /**
     * The request code for the city picker, checked again in `onActivityResult`.
     */
    public final int CHOOSE_CITY_CODE = 100;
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
        // The activity itself is the click listener, so `onClick` below must recognise both of
        // these ids.
        saveBtn.setOnClickListener(this);
        shopAddressLayout.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setRootView() {
        return R.layout.activity_save_shop;
    }

    @Override
    public void onClick(View view) {
        // Ids not handled here fall through to the base class's `onClick`.
        switch (view.getId()) {
            case R.id.save_btn:
                saveShop();
                break;
            case R.id.shop_address_layout:
                Intent intent = new Intent(mContext, CityActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, CHOOSE_CITY_CODE);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void saveShop() {
        // Inputs are trimmed before checking, so whitespace-only input counts as empty. The checks
        // run in order, and the first failing one shows its toast and stops the save.
        String name = shopName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShortToast(mContext, "请输入商家名称");
            return;
        }
        String mobile = shopMobile.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showShortToast(mContext, "请输入手机号码");
            return;
        }
        // Only the length is checked here. For example, a 10-character entry is rejected and any
        // 11-character entry passes.
        if (mobile.length() != 11) {
            ToastUtils.showShortToast(mContext, "请输入正确的手机号码");
            return;
        }
        String detailAddress = shopDetailAddress.getText().toString().trim();
        if (StringUtils.isEmpty(detailAddress)) {
            ToastUtils.showShortToast(mContext, "请输入详细地址");
            return;
        }

        RequestBean requestBean = new RequestBean();
        // The user id is -1 when none has been stored.
        requestBean.setUserId(XmlDb.getInt(mContext, "userId", -1));
        requestBean.setShopName(name);
        requestBean.setTel(mobile);
        // The region values are sent as they stand. They are null when no region has been picked
        // in this activity instance.
        requestBean.setProvinceId(provinceId);
        requestBean.setProvince(province);
        requestBean.setCityId(cityId);
        requestBean.setCity(city);
        requestBean.setCountyId(countyId);
        requestBean.setCounty(county);
        requestBean.setDetailAddress(detailAddress);
        showProgressDialog("正在保存商家...");
        mvpPresenter.recshop(new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showShortToast(mContext, "提交成功");
                // A result is set only on success, with no data intent attached.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                ToastUtils.showShortToast(mContext, msg);
            }
        }, requestBean);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled pick, leaves the region fields and address text
        // unchanged.
        if (CHOOSE_CITY_CODE == requestCode && resultCode == RESULT_OK) {
            provinceId = data.getStringExtra("provinceId");
            province = data.getStringExtra("province");
            cityId = data.getStringExtra("cityId");
            city = data.getStringExtra("city");
            countyId = data.getStringExtra("countyId");
            county = data.getStringExtra("county");
            // The address text shows the three names separated by single spaces.
            address.setText(province + " " + city + " " + county);
        }
    }



}
