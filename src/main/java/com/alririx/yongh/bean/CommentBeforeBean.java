/*
 * Public-field holder that pairs an employee and a job with a score, a reward-support flag and an
 * image list.
 */
package com.alririx.yongh.bean;

import java.util.List;

public class CommentBeforeBean {

    public Object opId;
    public int empId;
    public String empName;
    public int jobId;
    public String jobName;
    public String synopsis;
    public String signature;
    public float score;
    public boolean isSupportReward;
    public List<ImagesBean> images;

}
