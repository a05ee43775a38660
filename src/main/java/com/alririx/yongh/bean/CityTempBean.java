/*
 * Gson fills both lists from cityList's data. A list stays null when the JSON lacks it.
 */
package com.alririx.yongh.bean;

import java.util.List;

/**
 * 城市列表: 热门城市和按省份分组的全部城市
 */
public class CityTempBean {
    private List<CityBean> hotCity;
    private List<CityBean> basicCity;

    public List<CityBean> getHotCity() {
        return hotCity;
    }

    public List<CityBean> getBasicCity() {
        return basicCity;
    }
}
