/*
 * Order-detail response: one result object with status, receiver and address, money totals,
 * payment and installation types, invoice data, and per-product lines carrying attributes, an
 * installation service and after-sale entries, plus allocation and log records. Every nested class
 * is a non-static inner class, so each instance holds a reference to its enclosing object and
 * cannot be created without one. Status values are Strings, while orderId, payWay and
 * installationType are ints.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 功能：网上购物的javabean，最真实的 订单页面使用的
 */

public class OnlineOrder extends RootJavaBean {


    public ResultValue resultValue;

    public class ResultValue {
        /**
         * A String flag, not a boolean.
         */
        public String isEvaluated;


        public String onlineStatus;
        public String mobile;

        public String address;
        public String receiver;

        public List<ProOriginalPrices> proOriginalPrices;

        public int orderId;
        public String orderNum;

        public OrderAllocate orderAllocate; // 当前订单的状态调配 信息（安装与物流状态）
        /**
         * Amounts here are doubles, while createTime and leadTime stay Strings.
         */
        public double totalMoney;
        public String createTime;

        public List<OrderReferenceProducts> orderReferenceProducts;


        public String addresscity;
        public String addressArea;

        public double couponMoney;

        public String leadTime;

        public List<OrderLogs> orderLogs;


        public InvoiceInformation invoiceInformation;
        public double userCouponMoney;

        public int installationType;

        public int payWay;

        public class InvoiceInformation {
            public String id;
            public String sendAddress;
            public String vatQualification;
            public String vatQualificationId;
            public String orderId;
            public String receiver;
            public String invoiceType;
            public String mobile;
            public String header;

        }

        public class OrderReferenceProducts {
            /**
             * The quantity is a String here but an int in ProOriginalPrices, so code comparing the
             * two must convert.
             */
            public String quantity;

            public double originalPrice;

            public InstallationServices installationServices;

            public int orderReferenceProductId;

            public double discountPrice;
            public ProdItem prodItem;
            public int prodItemId;
            public String logisticsNumber;

            /**
             * Each product line carries its own after-sale list, with state as an int and
             * returnValue as a double.
             */
            public List<AfterSaleIs> afterSaleIs;

            public class InstallationServices {
                public String type;
                public double price;
                public int id;
                public String area;

            }

            public class ProdItem {
                public String name;
                public String mainImageUrl;
                public List<ProdItemAttrs> prodItemAttrs;

                public class ProdItemAttrs {
                    public ProdAttr prodAttr;

                    public String attrValue;

                    public class ProdAttr {


                        public boolean isSale;


                    }
                }
            }

            public class AfterSaleIs {
                public String reason;
                public String checkContent;
                public int state;
                public double returnValue;




            }
        }

        /**
         * Original-price lines use a separate ProdItem type with a double referencePrice and no
         * attribute list field.
         */
        public class ProOriginalPrices {
            public int quantity;
            public ProdItem prodItem;

            public class ProdItem {
                public String name;
                public double referencePrice;
                public String mainImageUrl;

                public class ProdItemAttrs {
                    public String attrValue;
                }
            }
        }

        /**
         * Allocation holds delivery and installer names, numbers and times, all as Strings.
         */
        public class OrderAllocate {
            public String sendManNum;
            public String fixerNum;
            public String fixerTime;
            public String sendManName;

            public String fixerName;
            public String sendTime;

        }

        /**
         * Each log entry records who operated and when, the status values, and a list of
         * attachments.
         */
        public class OrderLogs {
            public String cellNum;
            public String proName;
            public List<OrderAttaches> orderAttaches;
            public String onlineStatus;
            public String orderNum;
            public String operateUserName;
            public String orderStatus;
            public String operateTime;


        }

        public class OrderAttaches {
        }


    }
}
