/*
 * Public-field holder for one comment with its score, author name, attached images and untyped
 * paging values.
 */
package com.alririx.yongh.bean;

import java.util.ArrayList;

/**
 * 评论
 */
public class CommentBean {
    public int commentId;
    public int userId;
    public int orderId;
    public int shopId;
    public String comment;
    public float score;
    public String createTime;
    public String empName;
    public ArrayList<ImagesBean> images;
    public Object page;
    public Object pagesize;
}
