/*
 * Coupon list response whose resultValue is a list of coupon entries, each with name, amount,
 * validity, per-user limit, availability and a use status string.
 */
package com.quasalin.www.domain;

import java.util.List;

//优惠券
public class WscouponcartListData extends RootJavaBean {

    public List<WscouponcartResultValue> resultValue;
    public Extras extras;

    public WscouponcartListData() {
    }

    public static class Extras {
    }

    public static class WscouponcartResultValue {
        public boolean get;

        public String couponName;

        public String minusMoney;

        public String validTimeType;
        /**
         * Boxed Long, so a missing start or end time stays null, and unboxing it without a check
         * throws NullPointerException.
         */
        public Long useStartTime;
        public Long useEndTime;

        public String isavailable;
        public String notavailablereason;

        public String validDays;

        public int singleUserLimit;

        public String couponType;

        public String couponTitle;

        public String useLimit;

        /**
         * Boxed as well, so the id may be null where a long would be 0.
         */
        public Long couponId;

        public boolean receive;
        /**normal  可用
         * unused  不可用
         * used    已用
         * overdue 过期*/
        public String couponuseStatus;
    }
}
