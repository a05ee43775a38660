/*
 * Order list row like OrderBean, except that every field, including ids, money and the comment
 * flag, is a String.
 */
package com.alririx.yongh.bean;

public class OrderListBean {
    public String orderId;
    public String shopLogo;
    public String shopName;
    public String createTime;
    public String money;
    public String orderState;
    public String isComment;

    public String shopId;
}
