/*
 * Order list response: each entry has status, id, number, total money, receiver contact and
 * address, evaluation and installation flags, and product lines with item name, image, attributes,
 * reference price and installation service. Nested classes are non-static inner classes, so each
 * needs an enclosing instance.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 功能：订单列表详情
 */

public class OrderList extends RootJavaBean {
    public List<ResultValue> resultValue;

    public class ResultValue {

        public String onlineStatus;
        public int orderId;
        public String orderNum;
        /**
         * totalMoney is a String here, while OnlineOrder keeps it as a double.
         */
        public String totalMoney;
        public String mobile;
        public String address;
        public String receiver;

        public String isEvaluated;  // “ 1” 代表已经评价  0 代表没评价
        public String addressArea;
        public String addresscity;

        public int installationType; // 1 代表安装， 2 代表不安装


        public List<OrderReferenceProducts> orderReferenceProducts;


        public class OrderReferenceProducts {
            public int quantity;

            /**
             * originalPrice is a String but discountPrice is a double, so comparing them needs a
             * parse.
             */
            public String originalPrice;
            public double discountPrice;
            public ProdItem prodItem;

            public InstallationServices installationServices;

            public class ProdItem {
                public String name;
                public String mainImageUrl;

                public List<ProdItemAttrs> prodItemAttrs;
                public double referencePrice;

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
