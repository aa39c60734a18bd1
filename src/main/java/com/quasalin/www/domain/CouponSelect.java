/*
 * resultValue is an ArrayList of static CouponMyAttr entries with the same fields as Coupon's
 * MyAttr, except that couponId is a String, not a Long; the use times are still nullable Long
 * objects.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

public class CouponSelect  extends  RootJavaBean{
    public ArrayList<CouponMyAttr> resultValue;

    public static class CouponMyAttr {
        public String couponId;
        public String couponName;
        public String couponTitle;
        public String couponType;
        public double useLimit;
        public double minusMoney;
        public Long useStartTime;
        public Long useEndTime;
        public String couponuseStatus;
        public String isavailable;
        public String notavailablereason;
        public String receive;

    }
}
