/*
 * Serializable image record with its id, business code and id, creation time, untyped sort number
 * and a praise flag.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;

public class ImagesBean implements Serializable {
    public int imgId;
    public String img;
    public String businessCode;
    public int businessId;
    public String createTime;
    public Object sortNo;
    public boolean isPraise;

}
