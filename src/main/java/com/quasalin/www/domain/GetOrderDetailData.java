/*
 * Carries one order's detail: resultValue holds the order itself and extras holds a single double.
 * The order keeps money and count fields, address parts and status fields, plus nested lists of
 * after-sales records, log entries and products, and invoice, allocation and special-user objects.
 * Extras is static, but ResultValue and every type under it are non-static inner classes, so each
 * nested object built by hand needs its enclosing instance.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetOrderDetailData extends RootJavaBean {

    public ResultValue resultValue;
    public Extras extras;

    /**
     * Static nested, so new GetOrderDetailData.Extras() works without an outer object; paied
     * starts at 0.0.
     */
    public static class Extras {
        public double paied;
    }

    public class ResultValue {

        public String orderNum;
        public String orderDescription;
        public String isEnd;
        public String sort;
        public String orderStatusId;
        public String orderTypeId;

        public String shipnote;

        /**
         * Amounts and counts here are Strings, so they must be parsed before any arithmetic:
         * adding "100" and "50" as Strings gives "10050", not 150.
         */
        public String allPayMoney;

        public String allPayNum;

        public String totalMoney;

        public String deviceMoney;

        public String installMoney;
        public String installStandardPrice;
        public String addProductTotalPrice;
        /**
         * A text flag rather than a boolean like isSigned below; its values are not checked here.
         */
        public String isEvaluated;
        public String cancelUser;
        public String isCancel;//退款状态
        public String cancelReason;
        public String receiver;

        public String mobile;

        public String address;
        public String intentionMoney;

        public String intentionNum;

        public String subscriptMoney;

        public String subscriptNum;

        public String tailMoney;

        public String tailNum;

        public String installServiceNote;

        public String addressdetail;//详细地址

        public String addresscity;//城市

        public String addressArea;//区

        public String addAgreement;//增项协议

        /**
         * An int here, while InvoiceInformation.orderId and OrderAllocate.orderId are Strings, so
         * matching them needs a conversion.
         */
        public int orderId;

        public String cancelTime;
        public int orderCancelStatus;


        public String createTime;

        public String enterpriseId;

        public String createUserId;

        public String createUserName;

        public String listShow;


        public String updateTime;

        public String updateUserId;

        public String isDelete;

        public String specialUserId;//专享里用的

        public String onlineStatus;//订单进度状态

        public String storeDesignReportUrl;

        public String storeMeasureReportUrl;

        public boolean isSigned;//true为已签订增项协议

        /**
         * A plain int that defaults to 0, a value not among the three in its comment.
         */
        public int installationType;//enum:ServiceNote安装1、Collect代安装2、NoneAfter售后安装3

        /**
         * Each list under resultValue stays null when unset, so test for null before iterating.
         */
        public List<AfterSales> afterSales;

        public OrderAllocate orderAllocate;

        public List<OrderLogList> orderLogList;

        public List<OrderReferenceProducts> orderReferenceProducts;

        public InvoiceInformation invoiceInformation;

        public SpecialUser specialUser;


        public class OrderLogList {
            /**
             * An int here, while ResultValue.onlineStatus is a String.
             */
            public int onlineStatus;
            public String operateUserName;
            public String cellNum;//专属客服
        }

        public class SpecialUser {
            public String userId;
            public String userName;
            public String headImg;
            public String xiaoNengId;
        }

        public class InvoiceInformation {
            public int id;
            public String orderId;
            public String header;
            public String invoiceType;
            public String sendAddress;
            public String mobile;
            public String sendCity;
            public String receiver;
            public String sendProvince;
            public String sendRegion;
            public String vatQualificationId;

            /**
             * Null when unset; its state is an int while its other fields are Strings.
             */
            public VatQualification vatQualification;

            public class VatQualification {

                public String id;
                public String companyName;
                public String taxPayerCode;
                public String bank;
                public String bankAccount;
                public String registerAddress;
                public String registerMobile;
                public int state;
                public String updateTime;
            }
        }

        /**
         * One ordered product line; quantity is a primitive int, so a missing value reads as 0.
         */
        public class OrderReferenceProducts {
            public ProdItem prodItem;
            /**
             * Boxed Long ids can be null, and unboxing a null into a long throws
             * NullPointerException.
             */
            public Long prodItemId;
            public Long orderReferenceProductId;//该商品订单id 用于售后操作
            public int quantity;

            public class ProdItem {
                public String mainImageUrl;
                public String name;
                public List<ProdItemAttrs> prodItemAttrs;

                public class ProdItemAttrs {
                    public String attrValue;
                    public ProdAttr prodAttr;

                    public class ProdAttr {

                        public boolean isSale;
                    }
                }
            }

        }

        public class OrderAllocate {
            public String cellNum;
            public String orderAllocateId;
            public String businessMan;
            public String fixerName;
            public String fixer;
            public String fixerTime;
            public String fixerNum;
            public String measureMan;
            public String sendMan;
            public String orderId;
            public String sendTime;
            public String sendManName;
            public String sendManNum;
            public String updateFixerContent;
            public String verifyMan;
        }

        public class AfterSales {

            public User user;
            /**
             * A long here while the order's createTime is a String, so the two cannot be compared
             * without a conversion.
             */
            public long createTime;
            public String order;
            public int id;
            public String reason;
            public String returnValue;
            public int nonsOrderId;
            public String tranientNonStandOrder;
            public String product;
            public int type;
            public int state;//售后状态
            public String checkContent;

            /**
             * An empty inner class, so no user detail is kept on an after-sales record.
             */
            public class User {
            }

        }

    }
}
