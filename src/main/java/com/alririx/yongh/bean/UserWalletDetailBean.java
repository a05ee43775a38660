/*
 * One wallet flow entry: id, type, order number, sign symbol, amount, remark, shop name, account
 * and logo, business id, pay type and time.
 */
package com.alririx.yongh.bean;

public class UserWalletDetailBean {

    public int flowId;
    public String flowType;
    public String orderNo;
    public String symbol;
    public double money;
    public String remark;
    public String shopName;
    public String shopAccount;
    public int businessId;
    public String payType;
    public String shopLogo;
    public String createTime;

}
