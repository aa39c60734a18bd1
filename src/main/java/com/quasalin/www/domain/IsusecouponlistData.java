package com.quasalin.www.domain;

import java.util.List;

public class IsusecouponlistData extends RootJavaBean {



    public List<MyResultValue> resultValue;

    public static class MyResultValue{
        /**
         * Boxed Long values may be null, and unboxing a null throws NullPointerException.
         */
        public Long useStartTime;
        public Long couponId;
        public String validTimeType;
        public String couponTitle;
        public String couponName;
        public Long useEndTime;
        /**
         * Amounts are strings here, unlike the double fields in OrderGetcoupon.
         */
        public String minusMoney;
        public String useLimit;
        public String validDays;

        public boolean get;
        public boolean receive;
        public String couponuseStatus; // 优惠券的使用状态  当前用户下的优惠券的使用状态
        public String couponType;  // 优惠券的类型（0：代表的是 可持续领取型   1：代表的是一次性领取型）

        /*            这里是更新的可用的优惠券              */
        // 这个字段是 是否显示 优惠券的可用标签
        public String isavailable; // （优惠券是否可用） 共有三种状态  empty 代表当前是 空状态(表示当前商品的价格没有达到使用这个优惠券的价格） ;  unlimited 代表的是 无限制 ;   1  代表的是 本月可用一次
        public String notavailablereason; // 优惠券不可用的原因   这是一个String串                 1  代表的是  已领取过
    }
}
