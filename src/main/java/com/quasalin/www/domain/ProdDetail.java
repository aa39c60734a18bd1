/*
 * Models a product detail result: resultValue carries the product's name, status, prices,
 * promotion data, package contents, catalog and attribute list, while extras carries child
 * products, selectable sale attributes, installation services and several string fields. Extras
 * and everything under it are static nested classes that can be created on their own, whereas
 * ResultValue and its nested classes are inner classes bound to an enclosing instance.
 */
package com.quasalin.www.domain;

import java.util.List;

public class ProdDetail extends RootJavaBean {

    public ResultValue resultValue;
    public Extras extras;

    public static class Extras {
        public List<ChildrenProds> childrenProds;
        public List<MyAttribute> saleProdItemAttrs;
        public String prodAttrValues;
        public String saleAttrValues;
        public String prodItemImages;
        public List<InstallationServices> installationServices;
        public String queredAttrValues;
        public String snapTime;

        public static class ChildrenProds {
            public int childProductQuantity;
            public ChildrenProdItem childrenProdItem;

            public static class ChildrenProdItem {
                public int id;
                public String name;
                public String mainImageUrl;
                public double referencePrice;
                /**
                 * Child item prices are doubles keyed by region name, while ResultValue keeps its
                 * matching prices as strings, so comparing them needs parsing.
                 */
                public double huadongPrice;
                public double huabeiPrice;
                public double huananPrice;
                public double zhongxiPrice;
            }
        }

        public static class MyAttribute {
            public int id;
            public int saleAttrId;
            public String saleAttrValue;
            public int keyAttrRefSaleAttrId;
            public ProdAttr prodAttr;
            /**
             * backOffList defaults to null, so readers must check it before iterating.
             */
            public List<Integer> backOffList;

            public static class ProdAttr {
                public int id;
                public String name;
                /**
                 * selectedPos starts at -1, which no list position has, and isSelected starts at
                 * false, so a fresh attribute reads as unselected until code sets them.
                 */
                public int selectedPos = -1;
                public boolean isSelected = false;
            }
        }

        public static class InstallationServices {
            public int id;
            public String description;
            public String type;
            /**
             * The service price is a string here, so adding it to numeric prices requires parsing
             * it first.
             */
            public String price;
            public String area;
            public int prodItemId;

        }
    }

    public class ResultValue {
        public int id;
        public String name;
        public String status;
        public String mainImageUrl;
        public String referencePrice;
        public String quasalinPrice;
        public String zhongxiPrice;
        public String huabeiPrice;
        public String huadongPrice;
        public String huananPrice;
        public int prodType;
        public int promotionStatus;
        public int keyAttrRefSaleAttrId;
        /**
         * promotionPrice is a double while the regular prices above are strings.
         */
        public double promotionPrice;
        public String recommendReason;//推荐理由
        public boolean directSales;//直接销售标志
        public String mobileIntroduction;
        public boolean isPackage; //是否是套装
        public List<ParcelLists> parcelLists;
        public String prodCount;
        public String leftCornerType;
        public String rightCornerContent;
        public boolean isShowCorner;
        public Catalog catalog;
        public List<ProdItemAttrs> prodItemAttrs;

        public class ParcelLists {
            public String name;
            public String quantity;
        }

        public class Catalog {
            public String afterSale;
        }

        public class ProdItemAttrs {
            public int id;
            public String name;
            public String attrValue;
            public int type;
            public ProdAttr prodAttr;

            public class ProdAttr {
                public String name;
            }
        }
    }
}
