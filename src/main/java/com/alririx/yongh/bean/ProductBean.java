/*
 * Serializable, cloneable product record that combines price and stock with spec, employee,
 * comment, refund and display fields.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable, Cloneable {
    public String remark;
    public String productExplain;

    /**
     * Shallow copy through Object.clone: fields are copied one by one, so imgList and specBean
     * stay shared and changing their contents affects both copies. Null comes back only if
     * super.clone throws, which Object.clone does not do for a class implementing Cloneable.
     */
    @Override
    public ProductBean clone() {
        try {
            return (ProductBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int openFigure;
    public int figureMoney;

    public Integer productId;


    public String productCode;
    public String productPic;
    public String productName;
    public String specName;
    public float price;
    public String productSpec;
    public String specId;
    public String priceValue;
    public Integer inventory;

    public Integer typeId;
    public Integer shopId;

    public Integer opId;
    public Integer empId;
    public String empName;

    /**
     * count is an int while num holds a product count as a String; nothing here keeps the two in
     * step.
     */
    public int count;
    public float score;//评价分数
    public boolean isComment;

    public List<String> imgList;

    public String opstate; //订单状态

    public String cancelUserType;//退款方类型
    public String completeTime;//完成时间  （退款完成的时间）

    public SpecBean specBean; // 规格

    public String specValue; // （点餐 加餐 加菜时传给后台和返回参数中包含多个id时，用逗号分开 例如["1","2"]）
    public String num;//产品个数

    public String title;//标题
}
