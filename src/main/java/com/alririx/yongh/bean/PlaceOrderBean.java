/*
 * Holds the data for placing one order: product lines, user and shop ids, consume pattern, totals,
 * table or delivery and contact details, invoice head, message and diner count.
 */
package com.alririx.yongh.bean;

import java.util.List;

public class PlaceOrderBean {

    /**
     * 下订单
     */
    public List<PlaceProductBean> products;
    public Integer userId;
    public Integer shopId;
    public String consumePattern;
    public float money;

    //餐桌信息
    public String tableInfo;
    public String distAddr;
    public String contacts;
    public String contactTel;
    /**
     * Kept as a String, unlike the float money field, so the two need conversion before
     * comparison.
     */
    public String actualMoney;

    public String arrivalTime;//	送达时间	String
    public String invoiceHead;//	发票抬头	String
    public String message;//	备注	String

    public Integer peopleNum;//	堂食用餐人数

}
