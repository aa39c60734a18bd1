/*
 * resultValue wraps a single int id, which reads 0 when unset.
 */
package com.quasalin.www.domain;

public class BuyToCartData extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {
        public int id;
    }
}
