/*
 * Serializable record of one employee: ids, job name and number, employee name, score and image
 * list.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;
import java.util.List;

public class EmployeeBean implements Serializable {
    public int empId;
    public String jobName;
    public String jobNumber;
    public int jobId;
    public String empName;
    public double score;
    public List<ImagesBean> images;

}
