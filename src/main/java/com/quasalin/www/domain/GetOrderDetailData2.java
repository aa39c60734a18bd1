/*
 * Carries one order's detail under resultValue, with a single double under extras. Only Extras is
 * static; ResultValue and every type below it are non-static inner classes, so building a nested
 * object by hand needs its enclosing instance, e.g. order.new SpecialUser(). No field is validated
 * or given any value beyond Java's own defaults.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * Same as GetOrderDetailData, except it has no isEvaluated and its SpecialUser
 * adds showName and experience. The two share no types.
 */
public class GetOrderDetailData2 extends RootJavaBean {

    public ResultValue resultValue;
    public Extras extras;

    /**
     * Static, so new GetOrderDetailData2.Extras() works without an outer object; paied starts at
     * 0.0.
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
         * Money and counts are kept as text: adding "100" and "50" as Strings gives "10050", so
         * parse before any arithmetic.
         */
        public String allPayMoney;

        public String allPayNum;

        public String totalMoney;

        public String deviceMoney;

        public String installMoney;
        public String installStandardPrice;
        public String addProductTotalPrice;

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
         * An int, while InvoiceInformation.orderId and OrderAllocate.orderId are Strings, so
         * matching them needs a conversion.
         */
        public int orderId;

        public String cancelTime;
        /**
         * If nothing sets it, it keeps Java's default of 0.
         */
        public int orderCancelStatus;//0为未取消，1为部分取消，2为全部取消

        public String createTime;

        public String enterpriseId;

        public String createUserId;

        public String createUserName;

        public String listShow;


        public String updateTime;

        public String updateUserId;

        public String isDelete;

        /**
         * A String, while OrderLogList.onlineStatus is an int.
         */
        public String onlineStatus;//订单进度状态

        public String storeDesignReportUrl;

        public String storeMeasureReportUrl;

        public boolean isSigned;//true为已签订增项协议

        /**
         * A plain int that defaults to 0, a value not among the three in its comment.
         */
        public int installationType;//enum:ServiceNote安装1、Collect代安装2、NoneAfter售后安装3

        /**
         * Each list here stays null when unset, so check it before iterating.
         */
        public List<AfterSales> afterSales;//售后对象

        public OrderAllocate orderAllocate;//分配对象

        public List<OrderLogList> orderLogList;//订单跟踪表

        public List<OrderReferenceProducts> orderReferenceProducts;

        public InvoiceInformation invoiceInformation;//发票对象

        public SpecialUser specialUser;//客服

        /**
         * Kept as a separate value beside specialUser; nothing here keeps it equal to
         * specialUser.userId.
         */
        public String specialUserId;//专享里用的


        public class OrderLogList {
            public int onlineStatus;
            public String operateUserName;
            public String cellNum;//专属客服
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

        public class InvoiceInformation {//发票对象
            public int id;//发票信息
            public String header;//发票抬头
            public String orderId;//订单ID
            public String invoiceType;//发票类型
            public String sendAddress;//增值税发票详细地址
            public String mobile;//手机号
            public String sendCity;//发票地址城市
            public String receiver;//领票人
            public String sendProvince;//发票地址存省份
            public String sendRegion;//发票地址区
            public String vatQualificationId;//增值资质id

            /**
             * Null when unset; its state is an int while its other fields are Strings.
             */
            public VatQualification vatQualification;

            public class VatQualification {
                public String id;//进项税id
                public String companyName;//增值税公司名称
                public String taxPayerCode;//纳税人识别号
                public String bank;//银行
                public String bankAccount;//银行账号
                public String registerAddress;//企业注册地址
                public String registerMobile;//注册电话
                public int state;
                public String updateTime;
            }
        }

        public class OrderReferenceProducts {
            public ProdItem prodItem;
            /**
             * A boxed Long, so it can be null, and unboxing a null into a long throws
             * NullPointerException.
             */
            public Long prodItemId;
            public Long orderReferenceProductId;//该商品订单id 用于售后操作
            /**
             * A primitive int, so a missing quantity reads as 0.
             */
            public int quantity;

            public class ProdItem {
                public String mainImageUrl;
                public String name;
                public List<ProdItemAttrs> prodItemAttrs;

                /**
                 * prodAttr.isSale is the only detail kept for each attribute.
                 */
                public class ProdItemAttrs {
                    public String attrValue;
                    public ProdAttr prodAttr;

                    public class ProdAttr {

                        public boolean isSale;
                    }
                }
            }

        }

        public class SpecialUser {
            public String userId;
            public String userName;
            public String showName;
            public String experience;
            public String headImg;
            public String xiaoNengId;
        }

        public class AfterSales {

            public User user;
            /**
             * A long, while ResultValue.createTime and cancelTime are Strings, so comparing them
             * needs a conversion first.
             */
            public long createTime;
            public String order;
            public int id;
            public String reason;
            public String returnValue;
            public int nonsOrderId;
            public String tranientNonStandOrder;
            public String product;
            /**
             * type and state are ints that default to 0; their values are not checked here.
             */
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
