/*
 * Serializable holder for one shop image string.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;

public class ShopImageBean implements Serializable {


    public String img;
}
