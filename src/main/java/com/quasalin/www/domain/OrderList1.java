/*
 * Order list with the same entry fields as OrderList minus isEvaluated, using static nested
 * classes except ProdAttr, which stays an inner class of ProdItemAttrs.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 功能：订单列表详情
 */

public class OrderList1 extends RootJavaBean {
    public List<ResultValue> resultValue;

    /**
     * Static, so entries can be built without an OrderList1 instance.
     */
    public static class ResultValue {

        public String onlineStatus;
        public int orderId;
        public String orderNum;
        /**
         * totalMoney is a String, so numeric use needs parsing.
         */
        public String totalMoney;
        public String mobile;
        public String address;
        public String receiver;

        public String addressArea;
        public String addresscity;

        public int installationType; // 1 代表安装， 2 代表不安装


        public List<OrderReferenceProducts> orderReferenceProducts;


        public static class OrderReferenceProducts {
            public int quantity;

            /**
             * A String originalPrice sits next to a double discountPrice; parse before comparing.
             */
            public String originalPrice;
            public double discountPrice;
            public ProdItem prodItem;

            public InstallationServices installationServices;

            public static class ProdItem {
                public String name;
                public String mainImageUrl;

                public List<ProdItemAttrs> prodItemAttrs;
                public double referencePrice;

                public static class ProdItemAttrs {
                    public String attrValue;
                    public ProdAttr prodAttr;

                    /**
                     * Non-static, so a ProdAttr can only be created through an existing
                     * ProdItemAttrs instance.
                     */
                    public class ProdAttr {
                        public boolean isSale;
                    }

                }
            }

            public static class InstallationServices {
                public String type;
                public double price;
            }
        }
    }
}
