/*
 * Public-field holder for a list of orders, each with address, receiver and amount fields plus the
 * products still to be commented on, their specifications and any installation-service cost. Every
 * nested class is a non-static inner class, so each instance belongs to an instance of its
 * enclosing class and cannot be created without one.
 */
package com.quasalin.www.domain;

import java.util.List;

public class StandardComentOrderList extends RootJavaBean {
    /**评价待用列表总体结构*/

    public  ResultValue resultValue;

    //返回——结果
    public class ResultValue {

        public List<ListItem>list;

        public class ListItem {

            /**
             * Numeric id, kept apart from the order number string below, which may hold a
             * different value.
             */
            public int orderId;
            public String address;
            //购买的总金额
            public String totalMoney;
            //订单号
            public String orderNum;
            public String addresscity;
            //地址地区
            public String addressArea;
            //收货人姓名
            public String receiver;
            //收货人电话
            public String mobile;
            public String onlineStatus;
            //待评论的商品
            public List<StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts> orderReferenceProducts;
            /**
             * Stored as an int code, unlike the other order details, which are strings.
             */
            public int installationType;

             public class OrderReferenceProducts {
                /**
                 * Held as text, while the product's referencePrice is a double, so comparing the
                 * two needs a parse first.
                 */
                public String originalPrice;

                public ProdItem prodItem;
                /**
                 * Count of this product in the order; an int field defaults to 0 when it is never
                 * set.
                 */
                public int quantity;

                public InstallationServices installationServices;

                //商品
                public class ProdItem {

                    public String name;
                    public String mainImageUrl;

                    /**
                     * Double, so it cannot be null and starts at 0.0 when never set.
                     */
                    public double referencePrice;

                    public List<ProdItemAttrs> prodItemAttrs;

                    //规格
                    public class ProdItemAttrs {
                        public String attrValue;
                        public ProdAttr prodAttr;

                        //规格-分类
                        public class ProdAttr {
                            /**
                             * Only the sale flag of the classification is held here.
                             */
                            public boolean isSale;
                        }
                    }
                }

                //安装服务费用
                public class InstallationServices {
                    /**
                     * Fee as a double; the string type beside it tells which service the fee is
                     * for.
                     */
                    public double price;
                    public String type;
                }
            }
        }
    }
}
