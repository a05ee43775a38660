/*
 * One wallet bill: flow and user ids, type, symbol, amount, remark, time texts, int year, month
 * and day, untyped paging and image values, delete flag and pay type.
 */
package com.alririx.yongh.bean;

public class WalletBillBean {

    public int flowId;
    public int userId;
    public String flowType;
    public String symbol;
    public double money;
    public String remark;
    public int businessId;
    public String createTime;
    public String timeExt;
    public int year;
    public int month;
    public int day;
    public String timeExt1;
    public Object page;
    public Object pagesize;
    public Object img;
    public boolean isDel;
    public String payType;



}
