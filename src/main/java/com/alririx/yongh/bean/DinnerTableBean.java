/*
 * One table type with its id, name and sort position, and its tables as RoomBean entries.
 */
package com.alririx.yongh.bean;

import java.util.List;

public class DinnerTableBean {
    public List<RoomBean> tables;
    public String typeId;
    public String typeName;
    public String sortNo;
    public String shopId;

}
