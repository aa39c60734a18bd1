/*
 * Order response: a String result value plus extras carrying the order number and order id.
 */
package com.quasalin.www.domain;

public class HomeOrderInfo extends RootJavaBean{

    public String resultValue;
    public Extras extras;

    public class Extras{
        public String orderNum;
        public String orderId;
    }

}
