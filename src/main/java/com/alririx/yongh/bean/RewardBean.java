/*
 * One reward payment to an employee: ids, order number, amount, pay state and type, time, and
 * year, month and day as strings.
 */
package com.alririx.yongh.bean;

public class RewardBean {

    public int userId;
    public String userAccount;
    public int empId;
    public String rewardOrderNo;
    public float money;
    public String payState;
    public String payType;
    public String createTime;
    public String rewardId;
    public String year;
    public String month;
    public String day;
    public String payPwd;
}
