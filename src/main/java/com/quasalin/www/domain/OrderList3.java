/*
 * Models an order list: each order holds its number, total, status, installation type and product
 * lines, and each line nests a product item with attributes plus an installation service. Every
 * nested class is a non-static inner class, so an instance can only be created through an instance
 * of the class enclosing it.
 */
package com.quasalin.www.domain;

import java.util.List;

public class OrderList3 extends RootJavaBean {

    public List<ResultValue> resultValue;

    public class ResultValue {

        public int orderId;
        public String orderNum;
        /**
         * totalMoney is text while discountPrice is a double, so a sum that mixes them needs the
         * string parsed first.
         */
        public String totalMoney;
        public String onlineStatus;
        public int installationType;
        public List<OrderReferenceProducts> orderReferenceProducts;

        public class OrderReferenceProducts {

            public ProdItem prodItem;
            public int quantity;
            public String originalPrice;
            public double discountPrice;
            public InstallationServices installationServices;

            public class ProdItem {

                public String name;
                public String mainImageUrl;
                public double referencePrice;
                public List<ProdItemAttrs> prodItemAttrs;

                public class ProdItemAttrs {

                    public String attrValue;
                    public ProdAttr prodAttr;

                    public class ProdAttr {

                        public boolean isSale;
                    }
                }
            }

            public class InstallationServices {

                public String type;
                public double price;
            }
        }
    }
}
