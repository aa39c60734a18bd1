/*
 * Order list whose entries keep status, id, number, total money, installation type and product
 * lines; each product line has item name, image, attributes, reference price and installation
 * service, as in OrderList.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 功能：订单列表详情
 */

public class OrderList2 extends RootJavaBean {
    public List<ResultValue> resultValue;

    /**
     * A slimmer list shape with no address, receiver or mobile.
     */
    public class ResultValue {

        public String onlineStatus;
        public int orderId;
        public String orderNum;
        public String totalMoney;
        /**
         * installationType is an int code, while onlineStatus and totalMoney are Strings.
         */
        public int installationType; // 1 代表安装， 2 代表不安装

        public List<OrderReferenceProducts> orderReferenceProducts;


        /**
         * Inner and non-static: each product line needs an enclosing ResultValue instance.
         */
        public class OrderReferenceProducts {
            public int quantity;

            /**
             * originalPrice stays a String beside the double discountPrice.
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
