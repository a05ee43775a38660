/*
 * One message entry with sender logo and name, content, a boxed state flag, a time, and a business
 * id and code.
 */
package com.alririx.yongh.bean;

public class MsgBean {
    public Integer msgId;
    public String logo;
    public String name;
    public String msgContent;
    public Boolean msgState;
    public String createTime;

    public String businessId;
    public String businessCode;
}
