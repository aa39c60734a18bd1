/*
 * resultValue is an ArrayList of CollectionItem, each holding a String id plus a ProductItem and
 * an Information record, either of which stays null when unset.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

/**
 * 类描述：获取收藏列表  产品
 */

public class CollectionProduct extends  RootJavaBean{

    public ArrayList<CollectionItem> resultValue;

    /**
     * CollectionItem is static, so it can be created on its own, but ProductItem and Information
     * are inner classes that need an enclosing CollectionItem.
     */
    public static class CollectionItem {
        public String id;
        public ProductItem prodItem;
        public Information information;

        public class ProductItem {
            public int id;
            public String name;
            public String mainImageUrl;
            public double exchangePrice;
            public double realPrice;
            public String recommendReason;
        }

        public class Information {
            public int id;
            public String title;
            public String subtitle;
            public long createTime;
            public String imgFileName;
            public String proportionValue;
            public String roomName;
        }
    }
}
