/*
 * Lists UserInfo records under resultValue.list, each with one order's number, amounts, address
 * parts and statuses as Strings, a boolean isSigned, an int orderId, an invoice object, and
 * afterSales as plain text rather than a list. Every nested type is a non-static inner class, so
 * building one by hand needs its enclosing instance.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetUserOrderData extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {

        public List<UserInfo> list;

        public class UserInfo {
            public String orderNum;
            public String receiver;
            public String updateTime;
            public String createTime;
            public String address;
            public String mobile;
            public String allPayNum;
            public String addAgreement;
            public String storeDesignReportUrl;
            public String onlineStatus;
            public String addresscity;
            public String addressArea;
            public String addressdetail;
            public String intentionMoney;
            public String intentionNum;
            public String subscriptNum;
            public String subscriptMoney;
            public String tailNum;
            public String isEvaluated;
            public int orderId;
            public String totalMoney;
            public InvoiceInformation invoiceInformation;
            public boolean isSigned;//true为已签订增项协议
            /**
             * A plain String here, while GetOrderDetailData keeps afterSales as a list of records.
             */
            public String afterSales;

            public class InvoiceInformation {

                public  int id;
                /**
                 * Ids in this invoice are ints, while GetOrderDetailData's invoice keeps orderId
                 * and vatQualificationId as Strings.
                 */
                public int orderId;
                public int vatQualificationId;
                public String header;
                public String invoiceType;
                public String sendAddress;
                public String mobile;
                public String sendCity;
                public String receiver;
                public String sendProvince;
                public String sendRegion;

                public VatQualification vatQualification;

                public class VatQualification {
                    public int id;
                    public String companyName;
                    public String taxPayerCode;
                    public String bank;
                    public String bankAccount;
                    public String registerAddress;
                    public String registerMobile;
                    /**
                     * state is a String and updateTime a boxed Long that may be null, the reverse
                     * of GetOrderDetailData, where state is an int and updateTime a String.
                     */
                    public String state;
                    public Long updateTime;

                    public User user;

                    /**
                     * Holds only a userId String.
                     */
                    public class User {
                        public String userId;
                    }
                }


            }

        }
    }
}
