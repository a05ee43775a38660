/*
 * One table entry: isTogether as a string, seat count, type, ids, sort number and table name.
 */
package com.alririx.yongh.bean;

public class RoomBean {
    public String isTogether;
    public Integer seatNumber;
    public String typeId;
    public Integer tableId;
    public Integer shopId;
    public Integer sortNo;
    public String tableName;


}
