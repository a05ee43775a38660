/*
 * One referral entry: referrer and user ids, account, money, an int active flag, creation and
 * activation times, and untyped paging values.
 */
package com.alririx.yongh.bean;

public class IntroduceBean {

    public int flowId;
    public int recommendUserId;
    public int userId;
    public String loginAccount;
    public double money;
    public int isActive;
    public String createTime;
    public String activeTime;
    public Object page;
    public Object pagesize;
}
