/*
 * Holds a total amount and a list of per-shop entries, each with shop name, logo, login account,
 * address and amount.
 */
package com.alririx.yongh.presenter;

import java.util.ArrayList;

public class CommissionBean {

    public double totalMoney;
    public ArrayList<CommissionListBean> list;

    public static class CommissionListBean {

        public String shopName;
        public String logo;
        public String loginAccount;
        public String detailAddress;
        public double money;



    }
}
