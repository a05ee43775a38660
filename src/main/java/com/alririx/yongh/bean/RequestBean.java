/*
 * One body type shared by every request; each call sets only the fields it needs. Omitting unset
 * fields depends on BasePresenter's plain new Gson(), which skips nulls. A Gson built with
 * serializeNulls would send every field as null instead.
 */
package com.alririx.yongh.bean;

import java.util.List;

/**
 * 请求参数: 字段都是包装类型, 没设置的不会出现在 JSON 里
 */
public class RequestBean {
    // 用户
    public Integer userId;
    public String loginAccount;
    public String smsCode;
    public String phone;
    public String type; // 验证码类型 1 登录, 2 修改手机号, 3 重置支付密码
    public String headPortrait; // Base64
    public String sex;
    public String nickName;
    public String userName;
    public String birthday;
    public String payPwd;
    /**
     * Boxed like every field here, so leaving it unset omits it, while false is sent as false. A
     * primitive would always be sent; an int page, for example, would post 0.
     */
    public Boolean isNotPwdPay;
    public Integer msgSwitch;
    // 地址
    public Integer addressId;
    public String name;
    public String provinceId;
    public String province;
    public String cityId;
    public String city;
    public String countyId;
    public String county;
    public String detailAddress;
    public String shopName;
    public String tel;
    // 商家 产品 评价
    public Integer shopId;
    public Integer productId;
    public Integer collectType; // 0 商家, 1 产品
    public Integer imgId;
    public Integer empId;
    public Integer opId;
    public Integer orderId;
    /**
     * Sent as a JSON number. A score of 4.5f becomes 4.5 in the body.
     */
    public Float score;
    public String comment;
    /**
     * Serialized as a JSON array of EvaluateImageBean objects. An empty list sends [], while null
     * leaves the key out.
     */
    public List<EvaluateImageBean> images;
    public Float rewardMoney;
    public String rewardOrderNo;
    public String content; // 投诉内容
    // 分页 搜索
    public Integer page;
    public Integer pagesize;
    /**
     * No coordinate system is recorded with lng and lat. The location clients in this document
     * report bd09ll, so values taken from them are in that system.
     */
    public Double lng;
    public Double lat;
    public String keyword;
    /**
     * A string, like the region ids in AddressBean, so it is sent quoted.
     */
    public String areaId;
    public Boolean locationCity;
    public String shopTypeId;
    public Integer sortMode; // 1 距离, 2 评分, 3 人均
    public String sortPattern; // asc / desc
    public Float distance; // 公里
    // 钱包 支付 消息 推荐
    public Integer flowId;
    /**
     * A string, so it is sent quoted exactly as set. Utils.formatFTwo(12.5f) gives "12.50", with a
     * dot in any locale.
     */
    public String money;
    public String withdrawType;
    public String accounts;
    public String orderNo;
    public Integer payType; // 0 钱包, 1 微信, 2 支付宝
    public String isActive;
    public String recommendLoginAccount;
    public Integer msgId;
    public String msgIds;

    /**
     * Only some fields have setters, and each one just assigns. Writing the public field directly
     * has the same effect.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMsgSwitch(Integer msgSwitch) {
        this.msgSwitch = msgSwitch;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public void setLocationCity(Boolean locationCity) {
        this.locationCity = locationCity;
    }
}
