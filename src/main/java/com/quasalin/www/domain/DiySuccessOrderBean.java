/*
 * resultValue carries two strings, an id and a quotationNum, both null until set.
 */
package com.quasalin.www.domain;

/**
 * 类描述：提交定制返回的订单数据
 */

public class DiySuccessOrderBean extends RootJavaBean {
    public ResultValue resultValue;

    public class ResultValue {
        public String id;
        public String quotationNum;
    }
}
