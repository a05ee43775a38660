/*
 * Lets the user create a new delivery address or edit an existing one on a single form. The
 * "addressId" extra picks the mode: -1 or no extra means create, and any other value loads that
 * record through the presenter to fill the form. The region can't be typed: it comes from
 * CityActivity, and its result fills the six province, city and county fields. On save, the inputs
 * are checked in order and packed into a RequestBean together with those region fields. The bean
 * then goes to saveAddress or modifyAddress, chosen by the same addressId, and success shows a
 * toast and closes the screen.
 */
package com.alririx.yongh.view.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.AddressBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.AddressPresenter;

public class AddAddressActivity extends MvpActivity<AddressPresenter> {


    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.add_address)
    LinearLayout addAddress;
    @BindView(R.id.detail_addrss)
    EditText detailAddrss;
    @BindView(R.id.save_bt)
    Button saveBt;
    @BindView(R.id.sex_boy)
    RadioButton sexBoy;
    @BindView(R.id.sex_girl)
    RadioButton sexGirl;
    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    /**
     * Request code that links the CityActivity launch in onClick to the result handling in
     * onActivityResult; results carrying any other request code are ignored there.
     */
    private final int CHOOSE_CITY_CODE = 100;


    /**
     * -1 is the create-mode sentinel; initData reads it and save tests it again, so an existing
     * record whose id was -1 would be saved as a new address.
     */
    private int addressId;

    /**
     * These ids and names are set only from a loaded record or a CityActivity result, never from
     * typing, and stay null until one of those happens.
     */
    private String provinceId;
    private String province;
    private String cityId;
    private String city;
    private String countyId;
    private String county;

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_add_address;
    }


    @Override
    protected void initData() {
        // A missing extra yields the default -1, so a launch without "addressId" (as the list
        // header does) opens an empty form in create mode.
        addressId = getIntent().getIntExtra("addressId", -1);
        saveBt.setOnClickListener(this);
        addAddress.setOnClickListener(this);
        if (addressId != -1) {//修改收货地址 初始化信息
            // Both callbacks dismiss this dialog, so a failed load does not leave it on screen.
            showProgressDialog();
            mvpPresenter.getAddressInfo(addressId, new RequestListener<AddressBean>() {
                @Override
                public void onSuccess(AddressBean addressBean) {
                    name.setText(addressBean.getName());
                    mobile.setText(addressBean.getPhone());
                    // Names are joined with single spaces, the same format onActivityResult
                    // writes, so save's non-empty region check also passes for a loaded record.
                    userAddress.setText(addressBean.getProvince() + " " + addressBean.getCity() + " " + addressBean.getCounty());
                    detailAddrss.setText(addressBean.getDetailAddress());
                    // Any sex value other than the male string, null included, checks the girl
                    // button, so a loaded record always ends with one button selected.
                    if ("男".equals(addressBean.getSex())) {
                        sexGroup.check(sexBoy.getId());
                    } else {
                        sexGroup.check(sexGirl.getId());
                    }
                    // The ids are kept together with the names so that an unchanged edit sends the
                    // stored region back, not nulls.
                    provinceId = addressBean.getProvinceId();
                    province = addressBean.getProvince();
                    city = addressBean.getCity();
                    cityId = addressBean.getCityId();
                    county = addressBean.getCounty();
                    countyId = addressBean.getCountyId();
                    dismissProgressDialog();
                }

                @Override
                public void onFail(String msg) {
                    dismissProgressDialog();
                    ToastUtils.showShortToast(mContext, msg);
                }
            });
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_address:
                // Opens CityActivity in ADD_ADDRESS mode; the chosen region comes back through
                // onActivityResult under CHOOSE_CITY_CODE.
                Intent i = new Intent(mContext, CityActivity.class);
                i.putExtra("type", CityActivity.ADD_ADDRESS);
                startActivityForResult(i, CHOOSE_CITY_CODE);

                break;
            case R.id.save_bt:
                save();
                break;
            default:
                // Clicks on any other view go to the base class's handling.
                super.onClick(v);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick (resultCode not RESULT_OK) leaves the previous region and its text
        // unchanged.
        if (CHOOSE_CITY_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            provinceId = data.getStringExtra("provinceId");
            province = data.getStringExtra("province");
            cityId = data.getStringExtra("cityId");
            city = data.getStringExtra("city");
            countyId = data.getStringExtra("countyId");
            county = data.getStringExtra("county");
            userAddress.setText(province + " " + city + " " + county);
        }
    }

    /**
     * Checks name, phone, sex, region and detail in that order and returns at the first failure
     * with a toast, so each tap shows at most one message.
     */
    private void save() {
        String name_ = name.getText().toString().trim();
        if (StringUtils.isEmpty(name_)) {
            ToastUtils.showShortToast(mContext, "请输入姓名");
            return;
        }
        String mobile_ = mobile.getText().toString().trim();
        if (StringUtils.isEmpty(mobile_)) {
            ToastUtils.showShortToast(mContext, "请输入手机号码");
            return;
        }
        // The length is counted after trim, so inner spaces count: "138 0000 0000" has 13
        // characters and is rejected. Only the length is checked, not whether the characters are
        // digits.
        if (mobile_.length() != 11) {
            ToastUtils.showShortToast(mContext, "请填写正确的手机号码");
            return;
        }

        // getCheckedRadioButtonId returns -1 when no button is checked, which matches neither id,
        // so a new address with no choice ends in the else branch.
        int checkId = sexGroup.getCheckedRadioButtonId();
        String sex = "";
        if (sexBoy.getId() == checkId) {
            sex = "男";
        } else if (sexGirl.getId() == checkId) {
            sex = "女";
        } else {
            ToastUtils.showShortToast(mContext, "请选择性别");
            return;
        }
        // Tests the displayed text, not the id fields; that text is only ever set together with
        // those fields, so a non-empty text means the region fields were filled.
        if (StringUtils.isEmpty(userAddress.getText().toString())) {
            ToastUtils.showShortToast(mContext, "请选择地区");
            return;
        }
        String detail_ = detailAddrss.getText().toString().trim();
        if (StringUtils.isEmpty(detail_)) {
            ToastUtils.showShortToast(mContext, "请输入详细地址");
            return;
        }
        // Name, sex, phone and detail come from the checked inputs; the region values come from
        // the fields rather than from the screen text.
        RequestBean requestBean = new RequestBean();
        requestBean.setName(name_);
        requestBean.setSex(sex);
        requestBean.setPhone(mobile_);
        requestBean.setProvinceId(provinceId);
        requestBean.setProvince(province);
        requestBean.setCityId(cityId);
        requestBean.setCity(city);
        requestBean.setCountyId(countyId);
        requestBean.setCounty(county);
        requestBean.setDetailAddress(detail_);
        // The same sentinel picks create or modify, and only the modify request carries addressId.
        if (addressId == -1) {
            mvpPresenter.saveAddress(new RequestListener<String>() {

                @Override
                public void onSuccess(String mes) {
                    ToastUtils.showShortToast(mContext, "添加成功");
                    // The screen closes only on success; on failure the form stays filled so the
                    // user can retry.
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShortToast(mContext, msg);
                }
            }, requestBean);
        } else {
            requestBean.setAddressId(addressId);
            mvpPresenter.modifyAddress(new RequestListener<String>() {

                @Override
                public void onSuccess(String mes) {
                    ToastUtils.showShortToast(mContext, "修改成功");
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShortToast(mContext, msg);
                }
            }, requestBean);
        }


    }
}
