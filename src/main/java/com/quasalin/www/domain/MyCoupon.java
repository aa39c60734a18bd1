/*
 * Despite the type name, each entry holds order-level data: ids and numbers, status codes,
 * receiver and address, total money, flags, and create and update audit fields.
 */
package com.quasalin.www.domain;

import java.util.List;

public class MyCoupon extends RootJavaBean{

    public List<MyResultValue> resultValue ;


    public static class MyResultValue{

        public String address;
        public String addressArea;
        public String addresscity;
        public String createTime;
        public String createUser;
        public String createUserId;
        public String createUserName;
        public String enterpriseId;
        public int installationType;
        public boolean isCancel;
        public String isDelete;
        public String isEnd;
        public boolean isSigned;
        public boolean listShow;
        public String mobile;
        public String onlineStatus;
        /**
         * Status and type codes mix types: orderCancelStatus and installationType are ints, while
         * orderStatusId, orderTypeId and onlineStatus are Strings, so compare each in its own
         * type.
         */
        public int orderCancelStatus;
        public String orderDescription;
        public int orderId;
        public String orderNum;
        public String orderStatusId;
        public String orderTypeId;
        public String receiver;
        public double totalMoney;
        public String updateTime;
        public String updateUserId;
    }
}
