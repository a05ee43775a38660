/*
 * Serializable order line: spec id, product id, boxed quantity, unit price and total price;
 * totalPrice is stored, not derived here.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;

public class PlaceProductBean implements Serializable {

    public String specId;
    public Integer productId;//	产品id	Integer
    public Integer num; //数量
    public Float price;
    public Float totalPrice;
}
