/*
 * Groups employees under one job; nothing here keeps the boxed empCount in step with emps.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EmployeeTypeBean implements Serializable {
    public ArrayList<EmployeeBean> emps;
    public Integer empCount;
    public Integer jobId;
    public String jobName;
}
