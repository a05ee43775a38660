/*
 * Detail of one product: ids, code, name, picture, explanation, type, price, shop, spec, state,
 * stock, score and type name. qrCode and the sort and paging fields are typed Object and need a
 * cast before use.
 */
package com.alririx.yongh.bean;

public class ProductDetailBean {

    public int productId;
    public String productCode;
    public String productName;
    public String productPic;
    public String productExplain;
    public int typeId;
    public double price;
    public int shopId;
    public String productSpec;
    public Object qrCode;
    public int productState;
    public String createTime;
    public int inventory;
    public float score;
    public String typeName;
    public Object sortField;
    public Object sortPattern;
    public Object page;
    public Object pagesize;
}
