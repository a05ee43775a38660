/*
 * One product category: its name, an int index and its products.
 */
package com.alririx.yongh.bean;

import java.util.List;

public class ProductTypeBean {


    public String typeName;
    public int productIndex;
    public List<ProductBean> products;

}
