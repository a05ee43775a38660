/*
 * Full shop profile: identity, location ids and coordinates, company and contact data, shop
 * images, certification state with license images, service times, discount and score, a message
 * switch, display names for province, city and county, and products grouped by type.
 */
package com.alririx.yongh.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailBean {
    public Integer shopId;
    public String shopName;
    public String logo;
    public String consumePattern;//消费模式
    /**
     * avgConsume is a float here, while ShopBean keeps it as a String.
     */
    public float avgConsume;
    public float lng;
    public float lat;
    //公司信息
    public Integer empCount;
    public Integer businessAreaId;
    public String businessAreaName;
    public String loginAccount;
    public String labels;
    public String mobilePhone;
    public String shopIntroduce;
    public List<ShopImageBean> shopImages;
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public String detailAddress;
    public String shopTypeIds;
    public String shopTypeNames;
    public String email;
    public String contacts;
    public String businessTel;
    public float money;
    //证书认证
    public Integer shopState;
    public ArrayList<ImagesBean> licenseImages;
    ///时间
    public ArrayList<WordTimeBean> serviceTimes;

    public float discount;
    public float score;

    /**
     * Integer here, while LoginBean holds msgSwitch as a String.
     */
    public Integer msgSwitch;


    //显示用的数据
    public String province;
    public String city;
    public String county;

    //产品
    public List<ProductTypeBean> products;

}
