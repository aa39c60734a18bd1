/*
 * Coupon list response; each entry has numeric start and end times, double amounts, String ids and
 * status text, and boolean get, receive and availability flags.
 */
package com.quasalin.www.domain;

import java.util.List;

public class OrderGetcoupon extends RootJavaBean {

    public List<OrderResultValue> resultValue;

    public static class OrderResultValue{
        public long useStartTime;
        public String couponId;
        public long useEndTime;
        public double minusMoney;
        public double useLimit;
        public String couponTitle;
        public String couponName;

        public boolean get;
        public boolean receive;
        public String couponuseStatus; // 优惠券的使用状态
        public String couponType;
        public String singleUserLimit;
        public String notavailablereason;

        /**
         * A primitive boolean, so an unset value is false.
         */
        public boolean isavailable; // （true代表的是可用） （false代表的是不可用）

    }

}
