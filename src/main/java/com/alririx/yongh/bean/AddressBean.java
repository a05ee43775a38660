/*
 * A delivery address that Gson fills from the backend. Because it is Serializable, it can travel
 * in an Intent or Bundle between screens.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;

/**
 * 收货地址; 地区编号是字符串
 */
public class AddressBean implements Serializable {
    /**
     * Boxed, so it stays null when the JSON has no addressId.
     */
    public Integer addressId;
    public String name;
    public String sex;
    public String phone;
    public String provinceId;
    public String province;
    public String cityId;
    public String city;
    public String countyId;
    public String county;
    public String detailAddress;
    /**
     * A primitive boolean, so it is false when the JSON omits it. Gson matches the JSON key
     * "isDefault" by this field name, not by the getter.
     */
    public boolean isDefault;

    public Integer getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvince() {
        return province;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCounty() {
        return county;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
