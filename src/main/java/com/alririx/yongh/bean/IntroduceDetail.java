/*
 * Referral totals and per-state counts, each kept as a String.
 */
package com.alririx.yongh.bean;

public class IntroduceDetail {

    public String totalCount;
    public String totalMoney;
    public String unactiveCount;
    public String activeCount;
    public String invalidCount;
}
