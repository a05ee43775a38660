/*
 * Serializable shop summary: id, logo, name, average spend, pattern, distance, score, fees and
 * conditions, discount, labels, invoice flag and account.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;

public class ShopBean implements Serializable {
    public Integer shopId;
    public String logo;
    public String shopName;
    public String avgConsume;
    public String consumePattern;
    public float distance;
    /**
     * Boxed Float, unlike the primitive distance, so it may be null.
     */
    public Float score;
    public float deliveryFee;
    public String takeoutCondition;
    public float freeCondition;
    public float packFee;
    public float discount;
    public String labels;
    public String invoice;//是否支持发票
    public String loginAccount;
}
