/*
 * Wallet balance as a boxed Double, plus the list of its bills.
 */
package com.alririx.yongh.bean;

import java.util.List;

public class UserWalletBean {


    public Double money;

    public List<WalletBillBean> billList;


}
