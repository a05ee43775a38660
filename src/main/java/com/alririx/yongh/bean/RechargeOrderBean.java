/*
 * Pairs a recharge order number with a boxed amount.
 */
package com.alririx.yongh.bean;

public class RechargeOrderBean {

    public String rechargeOrderNo;
    public Float money;
}
