/*
 * Wraps a single order number string and nothing else.
 */
package com.alririx.yongh.bean;

public class FastOrderBean {
    public String orderNo;
}
