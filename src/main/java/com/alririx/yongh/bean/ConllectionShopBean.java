/*
 * Groups one shop's name, logo and boxed id with its product list.
 */
package com.alririx.yongh.bean;

import java.util.List;

public class ConllectionShopBean {

    public List<ProductBean> products;

    public String shopName;
    public String shopLogo;
    public Integer shopId;
}
