/*
 * One order summary row: shop info, consume pattern, state, money, comment flag and untyped paging
 * values.
 */
package com.alririx.yongh.bean;

public class OrderBean {

    public int orderId;
    public String shopLogo;
    public String shopName;
    public String consumePattern;
    public String createTime;
    public String orderState;
    public float money;
    public boolean isComment;
    public int shopId;
    public Object page;
    public Object pagesize;
}
