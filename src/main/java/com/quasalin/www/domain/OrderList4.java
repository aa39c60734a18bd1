/*
 * Models a list of orders, each with number, total, installation type, status and product lines
 * that nest an item, its attributes and an installation service. All nested classes are non-static
 * inner classes, so creating one requires an instance of its enclosing class.
 */
package com.quasalin.www.domain;

import java.util.List;

// 订单数据
public class OrderList4 extends RootJavaBean {
    public List<ResultValue> resultValue;

    public class ResultValue {
        public int orderId;
        public String orderNum;
        public String totalMoney;
        public int installationType;
        public String onlineStatus;
        public List<OrderReferenceProducts> orderReferenceProducts;

        public class OrderReferenceProducts {
            public ProdItem prodItem;
            public int quantity;
            /**
             * originalPrice is kept as a string while discountPrice is a double, so comparing the
             * two needs parsing.
             */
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
