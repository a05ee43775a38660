/*
 * One sort option: display name, sort type and the boxed index of the current selection.
 */
package com.alririx.yongh.bean;

public class SortBean {

    public String name;
    public String sortType;

    public Integer selectedSort;//当前被选中得排序

}
