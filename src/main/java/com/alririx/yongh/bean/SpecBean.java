/*
 * Serializable product spec model: productSpec lists spec groups, each with its sub-options.
 * valueList lists priced and stocked combinations, and each itemArray entry refers to spec options
 * by specId and pid.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;
import java.util.List;

public class SpecBean implements Serializable {


    public List<ProductSpecBean> productSpec;
    public List<ValueListBean> valueList;

    public static class ProductSpecBean implements Serializable {

        public String specId;
        public String specName;
        public int index;
        public String selectName;
        /**
         * Starts at -1, so a new group counts as having no selection until code sets a
         * non-negative index.
         */
        public int selectIndex = -1;
        public List<SubProductSpecBean> subProductSpec;


        public static class SubProductSpecBean implements Serializable {


            public String pid;
            public String specId;
            public String specName;
            /**
             * Stock kept as a String here, while ValueListBean holds inventory as an int.
             */
            public String inventory;

        }
    }

    public static class ValueListBean implements Serializable {

        public int inventory;
        public float price;
        public String img;

        public List<ItemArrayBean> itemArray;

        public static class ItemArrayBean implements Serializable {


            public String specId;
            public String pid;
            public String specName;

        }
    }
}
