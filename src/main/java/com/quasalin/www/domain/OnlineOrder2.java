/*
 * Order-detail response with the field layout of OnlineOrder, but with static nested classes, so
 * entries can be created without an enclosing instance. It adds the creating user id and a product
 * id, drops isEvaluated and discountPrice, and gives each ProdItem mutable evaluation state: a
 * grade, input text, chosen Bitmaps and their paths, and an anonymity flag.
 */
package com.quasalin.www.domain;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：网上购物的javabean，最真实的 订单页面使用的
 */

public class OnlineOrder2 extends RootJavaBean {


    public ResultValue resultValue;

    public static class ResultValue {

        public String onlineStatus;
        public String mobile;

        public String address;
        public String receiver;

        public List<ProOriginalPrices> proOriginalPrices;

        public int orderId;
        public String orderNum;

        public OrderAllocate orderAllocate; // 当前订单的状态调配 信息（安装与物流状态）
        public double totalMoney;
        public String createTime;

        public List<OrderReferenceProducts> orderReferenceProducts;


        public String addresscity;
        public String addressArea;

        public double couponMoney;

        public String leadTime;

        public List<OrderLogs> orderLogs;

        public String createUserId; // 用户的uid

        /**
         * Resolves to the nested static InvoiceInformation, not the top-level class of that name
         * in this package.
         */
        public InvoiceInformation invoiceInformation;
        public double userCouponMoney;

        public int payWay; // 支付方式
        public int installationType; // 安装方式的类型

        public static class InvoiceInformation {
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

        public static class OrderReferenceProducts {
            /**
             * A String quantity, whereas ProOriginalPrices.quantity is an int.
             */
            public String quantity;

            public double originalPrice;

            public InstallationServices installationServices;

            public int orderReferenceProductId;

            public ProdItem prodItem;
            public int prodItemId;
            public String logisticsNumber;

            public List<AfterSaleIs> afterSaleIs;

            public static class InstallationServices {
                public String type;
                public double price;
                public int id;
                public String area;

            }

            public static class ProdItem {
                public String name;
                public String mainImageUrl;
                public int id;

                public List<ProdItemAttrs> prodItemAttrs;

                public static class ProdItemAttrs {
                    public ProdAttr prodAttr;

                    public String attrValue;

                    public static class ProdAttr {


                        public boolean isSale;


                    }
                }

                /**
                 * Evaluation state starts non-null: empty strings, empty lists and "0" are set by
                 * the initializers each time a ProdItem is constructed.
                 */
                public String productGrade = ""; // 产品评价的总体评级
                public String editTextStr = ""; // 输入框的值

                /**
                 * Each Bitmap added here stays reachable as long as this ProdItem is.
                 */
                public ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>(); // 选中的图片的集合
                /**
                 * Kept alongside listBitmap; nothing here ties the two lists' sizes or order
                 * together, so callers must keep them in step.
                 */
                public ArrayList<String> listBitmapStr = new ArrayList<String>(); // 选中的图片的集合（String地址）

                public String isAnonymitys = "0"; //判定当前是否是 匿名状态（"0"代表的是 非匿名 ）（"1"代表的是 匿名 ）
            }

            /**
             * After-sale entry: reason and check text as Strings, state as an int, and the
             * returned amount as a double.
             */
            public static class AfterSaleIs {
                public String reason;
                public String checkContent;
                public int state;
                public double returnValue;


            }


        }

        /**
         * Price lines share no type with OrderReferenceProducts; their ProdItem is its own static
         * class with a double referencePrice.
         */
        public static class ProOriginalPrices {
            public int quantity;
            public ProdItem prodItem;

            public static class ProdItem {
                public String name;
                public double referencePrice;
                public String mainImageUrl;

                public static class ProdItemAttrs {
                    public String attrValue;
                }
            }
        }

        /**
         * Delivery and installer names, numbers and times, all Strings.
         */
        public static class OrderAllocate {
            public String sendManNum;
            public String fixerNum;
            public String fixerTime;
            public String sendManName;

            public String fixerName;
            public String sendTime;

        }

        /**
         * Operation log entry: operator, time, phone, product name, status Strings and an
         * attachment list.
         */
        public static class OrderLogs {
            public String cellNum;
            public String proName;
            public List<OrderAttaches> orderAttaches;
            public String onlineStatus;
            public String orderNum;
            public String operateUserName;
            public String orderStatus;
            public String operateTime;


        }

        public static class OrderAttaches {
        }


    }
}
