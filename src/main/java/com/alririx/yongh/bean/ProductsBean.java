/*
 * Serializable, cloneable order line: ids, spec, name, code, picture, color, quantity, prices,
 * employee, comment state, and an untyped comment and remark.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;

public class ProductsBean implements Serializable, Cloneable {

    public int opId;
    public int orderId;
    public int productId;
    public String specId;
    public String productName;
    public String specName;
    public String productCode;
    public String productPic;
    public String ptypeColor;
    public int num;
    public double price;
    public double totalPrice;
    public int empId;
    public String empName;
    public Object comment;
    public boolean isNewComment;
    public boolean isComment;
    public String opstate;
    public String completeTime;
    public Object remark;

    /**
     * Protected, so only this package and subclasses can call it. The copy is shallow, so the
     * comment and remark references are shared. Null comes back only if super.clone throws, which
     * Object.clone does not do for a class implementing Cloneable.
     */
    @Override
    protected ProductsBean clone() {
        try {
            return (ProductsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
