/*
 * Public-field holder for a comment tied to an employee and product, with a score, a reward amount
 * and reward order number, an author name, images and untyped paging values.
 */
package com.alririx.yongh.bean;

import java.util.ArrayList;

/**
 * 评论
 */
public class EmpCommentBean {

    public int commentId;
    public int userId;
    public int shopId;
    public int empId;
    public int opId;
    public int productId;
    public String comment;
    public float score;
    public double rewardMoney;
    public String rewardOrderNo;
    public String createTime;
    public String empName;
    public Object page;
    public Object pagesize;
    public ArrayList<ImagesBean> images;
}
