/*
 * Shop type tree node: children of the same type, id, name and parent id.
 */
package com.alririx.yongh.bean;

import java.util.List;

public class ShopTypeBean {


    public List<ShopTypeBean> children;
    public Integer shopTypeId;
    public String typeName;
    public Integer pid;


}
