/*
 * Holds only the order number string of a placed order.
 */
package com.alririx.yongh.bean;

public class PlaceOrderResult {

    public String orderNo;
}
