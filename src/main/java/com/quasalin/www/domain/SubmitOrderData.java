/*
 * Reply to an order submission: numeric order id, order number string and online status.
 */
package com.quasalin.www.domain;

//提交订单
public class SubmitOrderData extends RootJavaBean {

    public  ResultValue resultValue;

    public class ResultValue {
        public int orderId;
        public String orderNum;
        public String onlineStatus;
    }
}
