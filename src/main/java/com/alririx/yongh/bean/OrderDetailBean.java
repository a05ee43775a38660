/*
 * Full detail of one order as public fields: amounts, times, delivery and contact data, payment
 * and refund data, shop and user identity, and the ordered products. Several fields are typed
 * Object, so their values carry no declared type and need a cast or an instanceof check before
 * use.
 */
package com.alririx.yongh.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * actualMoney and discount are double while money and score are float; any arithmetic that
     * mixes them widens to double.
     */
    public double actualMoney;
    public String arrivalTime;
    
    public String completeTime;
    public String consumePattern;
    public Object contactTel;
    public Object contacts;
    public String createTime;
    public double discount;
    public String distAddr;
    public Object headPortrait;
    
    public String invoiceHead;
    public boolean isComment;
    public boolean isDel;
    public boolean isNewComment;
    public String message;
    public float money;
    public Object nickName;
    public int orderId;
    public Object orderMark;
    public String orderNo;
    
    public String orderState;
    public Object payPwd;
    
    public String payType;
    public int peopleNum;
    
    public double platformComis;
    public Object refundDesc;
    public Object refundMoney;
    public Object refundPwd;
    public float score;
    public int seqNo;
    
    public int shopId;
    public String shopLoginAccount;
    public String shopLogo;
    public String shopName;
    public String tableInfo;
    public int userId;
    public Object userLoginAccount;
    public Object userName;
    
    public List<ProductBean> products;


}
