/*
 * Models a promo code result: id, code text, and useLimit and minusMoney amounts as doubles.
 */
package com.quasalin.www.domain;

/**
 * 满减优惠码对象
 */

public class PromoCode extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {
        public long id;
        public String code;
        public double useLimit;
        public double minusMoney;
    }

}
