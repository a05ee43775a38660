/*
 * Deprecated serializable image record; ImagesBean carries the same fields plus sortNo and
 * isPraise.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;

@Deprecated
public class EmployeeImageBean implements Serializable {
    public String img;
    public Integer imgId;
    public String businessCode;
    public Integer businessId;
    public String createTime;
}
